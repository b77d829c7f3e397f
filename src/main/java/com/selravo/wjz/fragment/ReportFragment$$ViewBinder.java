/*
 * Wires the two views of a ReportFragment layout into its fields: bind finds each id in the
 * source, fails if it is absent, and casts it to the field's type, while unbind sets both fields
 * back to null.
 */
package com.selravo.wjz.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.selravo.wjz.R;
import com.selravo.wjz.ui.view.X5WebView;

public class ReportFragment$$ViewBinder<T extends com.selravo.wjz.fragment.ReportFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, so the
        // layout must contain both views.
        view = finder.findRequiredView(source, R.id.forum_context, "field 'txWebview'");
        target.txWebview = finder.castView(view, R.id.forum_context, "field 'txWebview'");
        view = finder.findRequiredView(source, R.id.my_profile_tracker, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.my_profile_tracker, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        target.txWebview = null;
        target.mProgressBar = null;
    }
}
