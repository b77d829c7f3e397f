/*
 * Callbacks a window reports to its host: data-change notifications, loading and refresh state,
 * video removal, catalog selection and title changes, on top of IChildItemClickListener.
 */
package com.selravo.buyadvice.mvp.iface;

public interface IBuyAdviceWindowListener extends IChildItemClickListener{
    void showNetError(boolean isFirstCall);
    void notifyDataChanged(final boolean isFirstCall, final int position, final int length);
    void notifyDataChangedWhenJwyDataGet(final boolean isFirstCall, final int position, final int length);
    void removeVideoView(String videoId);
    void notifyCatalogDataChanged();
    void setLoading(final boolean isLoading);
    void requestFirstCatalogHy(final String firstCatalogID, final String subCatalogId);
    void onTitleChanged(final String subTitle);
    void hideRefreshView();
}
