/*
 * Backs a closable marquee notice: binding a marquee sets its text and id and shows it, and a
 * close click reports that id to the attached owner.
 */
package com.selravo.wjz.home.vm;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableLong;
import android.view.View;

import com.selravo.wjz.api.model.RespBootPic;
import com.lanrovan.wjz.databinding.ObservableString;

public class NoticeVM {

    public ObservableString title = new ObservableString();
    public ObservableBoolean visible = new ObservableBoolean(false);
    public ObservableLong noticeId = new ObservableLong();

    private INoticeVMAttach attachment;

    public NoticeVM(INoticeVMAttach attach) {
        attachment = attach;
    }

    public void onCloseClick(View v) {
        if (attachment != null) {
            // Reports the id of the marquee last bound, which the owner compares in
            // updateMarqueeState.
            attachment.onNoticeClose(noticeId.get());
        }
    }

    public void bindMarquee(RespBootPic.AdMarquee marqueeText) {
        // Always sets visible to true, even if the notice was closed before.
        title.setValue(marqueeText.getContent());
        noticeId.set(marqueeText.getId());
        visible.set(true);
    }

    public interface INoticeVMAttach {
        void onNoticeClose(long id);
    }
}
