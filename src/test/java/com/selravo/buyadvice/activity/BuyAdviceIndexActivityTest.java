package com.selravo.buyadvice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.selravo.buyadvice.fragment.BuyAdviceFragment;
import com.selravo.buyadvice.widget.recyclerview.ObservableFooterRecyclerView;
import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.basiclib.api.network.ApiTask;
import com.selravo.wjz.basiclib.api.network.JsonApiTask;
import com.selravo.wjz.basiclib.api.util.RetryableTask;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J40: the buy-advice page opens with its list of goods; a goods search lists the goods whose titles hold its words;
 * a goods card, on the page or among the results, opens the product's page on the shop (the stand-in) in the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyAdviceIndexActivityTest {

    @Test
    public void pageOpensWithItsList() {
        TestServer.get();
        Book.agreed();
        BuyAdviceIndexActivity page = Robolectric.buildActivity(BuyAdviceIndexActivity.class).setup().get();
        Book.await(() -> page.getSupportFragmentManager().findFragmentByTag("buyadvice") instanceof BuyAdviceFragment);
        View list = page.getSupportFragmentManager().findFragmentByTag("buyadvice").getView().findViewById(R.id.recyclerview);
        assertTrue(list instanceof ObservableFooterRecyclerView);
        assertFalse(Book.texts(page, "网购省钱").isEmpty());
        // the goods of the first of the stand-in's categories (数码) show, its best seller among them
        Book.await(() -> titles(list, new ArrayList<>()).contains("入耳式有线耳机 带麦"));
        assertOpensProductPage(page, list, "入耳式有线耳机 带麦", 3);
    }

    @Test
    public void goodsSearchListsTheMatchingGoods() {
        TestServer.get();
        Book.agreed();
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.tv_search)).setText("蓝牙 耳机");
        search.findViewById(R.id.tv_title).performClick();
        Intent asked = shadowOf(search).getNextStartedActivity();
        GoodsSearchResultActivity result = Robolectric.buildActivity(GoodsSearchResultActivity.class, asked).setup().get();
        Book.await(() -> !titles(result.getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        List<String> titles = titles(result.getWindow().getDecorView(), new ArrayList<>());
        // the stand-in shop's two Bluetooth earphones, on each sort tab; its other earphones and goods not
        assertTrue(titles.contains("无线蓝牙耳机 降噪 长续航") && titles.contains("运动蓝牙耳机 防水"));
        for (String title : titles) {
            assertTrue(title, title.contains("蓝牙") && title.contains("耳机"));
        }
        assertOpensProductPage(result, result.getWindow().getDecorView(), "运动蓝牙耳机 防水", 4);
    }

    @Test
    public void answerThatIsNotJsonStillReachesTheCaller() {
        TestServer.get();
        Book.agreed();
        // a page (HTML) where the request wants JSON, as a proxy's error page: the caller gets the
        // network failure answer instead of waiting forever
        AtomicReference<String> answer = new AtomicReference<>();
        new JsonApiTask("/h5/goods/1.html", null, new RetryableTask<String>() {
            @Override
            public void finish(String result) {
                answer.set(result);
            }
        }, ApiTask.defaultRequestType, false, 0).execute();
        Book.await(() -> answer.get() != null);
        assertTrue(answer.get(), answer.get().contains("fail_network"));
    }

    /** A tap on the card titled title opens the web screen with the product's link, the shop's (stand-in's) page of goods id. */
    private static void assertOpensProductPage(Activity screen, View root, String title, int id) {
        View card = Book.texts(root, title).get(0);
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlanckWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TestServer.get().getBaseUrl() + "/h5/goods/" + id + ".html", page.getStringExtra("from_url"));
    }

    /** The goods titles shown under root, in order. */
    private static List<String> titles(View root, List<String> into) {
        if (root.getId() == R.id.title_text && root.isShown()) {
            into.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                titles(((ViewGroup) root).getChildAt(i), into);
            }
        }
        return into;
    }
}
