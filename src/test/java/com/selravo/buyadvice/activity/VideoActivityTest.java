/*
 * Follows the playVideo route from a plain host and checks that VideoActivity starts with that
 * video path in its VideoView and finishes on its close button. A VideoActivity started without a
 * video finishes at once.
 */
package com.selravo.buyadvice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.op.base.UrlNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J40: the route playVideo opens the player on the video given; closing ends it; no video, no player. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * The URL is only checked as the VideoView's path; nothing is fetched from it.
     */
    private static final String VIDEO = TestServer.get().getBaseUrl() + "/video/advice.mp4";

    @Test
    public void playVideoRouteOpensThePlayer() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Uri.encode keeps the video URL's own ":" and "/" characters from breaking the route's
        // query.
        assertTrue(new UrlNavigator(host).navigate(false, "nt://app-wjz/playVideo?url=" + android.net.Uri.encode(VIDEO), null));
        Intent started = shadowOf(host).getNextStartedActivity();
        // The route may start the player from the application context instead of the host, so both
        // queues are read.
        if (started == null) started = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());

        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        assertFalse(player.isFinishing());
        assertEquals(VIDEO, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        player.findViewById(R.id.iv_close).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void noVideoClosesThePlayer() {
        // Built with no intent, so no url reaches the player.
        assertTrue(Robolectric.buildActivity(VideoActivity.class).setup().get().isFinishing());
    }
}
