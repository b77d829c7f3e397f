/*
 * Shows the user's bank cards in one list that switches between a debit and a credit tab; each tab
 * has its own list in the model. When logged in, cards come from the API. An empty tab gets a demo
 * card, and both tabs get a trailing placeholder entry when a stored preference URL is non-empty.
 * Edits and deletions arrive as EventBus payloads in onEventMainThread, which patches the active
 * tab's list and adjusts demo cards and empty-state prompts. The inner adapter reads the active
 * list live, draws demo and placeholder entries differently, and offers edit, share and delete
 * actions on items.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.other.AssetsAddActivity;
import com.selravo.wjz.activity.other.EditBankCardActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.BankShareDialog;
import com.selravo.wjz.model.api.BankCard;
import com.selravo.wjz.model.api.HpBankCards;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.ViewContextPresenter;
import com.selravo.wjz.mvp.model.BankCardListFragmentModel;
import com.selravo.wjz.mvp.view.TwoTabsActivitytView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * As a LoginListener, login reloads the cards and logout does nothing.
 */
public class BankCardListPresenter extends ViewContextPresenter<TwoTabsActivitytView,BankCardListFragmentModel> implements PresenterController.LoginListener {
    private RecyclerView recyclerView;
    private BankCardAdapter adapter;
    private BankShareDialog shareDialog;
    private Context context;
    private GuestPopupPresenter addMenuPresenter;
    /**
     * Chooses which model list the adapter, event handlers and empty-state checks use.
     */
    private boolean isDebitTab = true;
    /**
     * Fixed ids for the synthetic entries; deletion and empty-state logic compare against them to
     * tell these entries apart from real cards.
     */
    private long debitDemoId = 900001;
    private long creditDemoId = 900002;
    private long placeholderCardId = 900003;

    public BankCardListPresenter(TwoTabsActivitytView view) {
        super(view);
        // Later cast to Base for toasts and activity starts, so the view's activity must be a
        // Base.
        context = getView().getThisActivity();
        BankCardListFragmentModel model = new BankCardListFragmentModel();
        setViewModel(model);
        initView();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Opts this presenter into the EventBus registration that onDestory undoes.
        return true;
    }

    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView = (RecyclerView) getView().getView(R.id.rv_list);
        recyclerView.setLayoutManager(layoutManager);
        // The model starts with two empty lists, so the adapter can count items before any load
        // returns.
        List<BankCard> debit = new ArrayList<>();
        List<BankCard> credit = new ArrayList<>();
        HpBankCards bankCard = new HpBankCards();
        bankCard.setBankcard_list_debit(debit);
        bankCard.setBankcard_list_credit(credit);
        RespTBase<HpBankCards> base = new RespTBase<>();
        base.setData(bankCard);
        getViewModel().setBankCards(bankCard);
        adapter = new BankCardAdapter();
        recyclerView.setAdapter(adapter);
        loadBankCards();
    }

    public void onViewClick(View view) {
        // btn_left shows debit and btn_right credit; the empty view is refreshed after any click,
        // whatever its id.
        switch (view.getId()) {
            case R.id.btn_left:
                switchTab(true);
                break;
            case R.id.btn_right:
                switchTab(false);
                break;
        }
        updateEmptyView();
    }

    private void loadBankCards() {
        // When logged out, each tab gets just its demo card and placeholder, with no network call.
        if (isLogin()) {
            getView().showLoading(false);
            ApiInterfaceMethods.getBankCards(new ApiCallback() {
                @Override
                public void finish(Object object) {
                    RespTBase resp = (RespTBase) object;
                    onBankCardsResponse(resp);
                }

                public void onBankCardsResponse(RespTBase<HpBankCards> object) {
                    getView().hideLoading(true);
                    // Only a status of "0000" replaces the lists; any other status shows the
                    // response message and leaves the lists as they were.
                    if (object.getStatus().equals("0000")) {
                        // Both lists are cleared first, so repeated loads do not duplicate cards.
                        getViewModel().getBankCards(true).clear();
                        getViewModel().getBankCards(false).clear();
                        if (object.getData().getBankcard_list_debit() == null || object.getData().getBankcard_list_debit().size() == 0) {
                            getViewModel().getBankCards(true).add(createDebitDemoCard());

                        } else {
                            getViewModel().getBankCards(true).addAll(object.getData().getBankcard_list_debit());
                        }

                        if (object.getData().getBankcard_list_credit() == null || object.getData().getBankcard_list_credit().size() == 0) {
                            getViewModel().getBankCards(false).add(createCreditDemoCard());

                        } else {
                            getViewModel().getBankCards(false).addAll(object.getData().getBankcard_list_credit());
                        }
                        // Placeholders are appended after the cards, so they always come last.
                        addLinkCardIfNeeded(true);
                        addLinkCardIfNeeded(false);
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                    } else {
                        ((Base) context).showToast(object.getMessage());
                    }
                }
            }, this.hashCode());
        } else {
            getViewModel().getBankCards(true).clear();
            getViewModel().getBankCards(false).clear();
            getViewModel().getBankCards(true).add(createDebitDemoCard());
            getViewModel().getBankCards(false).add(createCreditDemoCard());
            addLinkCardIfNeeded(true);
            addLinkCardIfNeeded(false);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    private void addLinkCardIfNeeded(boolean debit) {
        // The empty default means that, without a stored URL, no placeholder is added.
        final String url = new PreferenceHelper(context).getValue("sp_to_credit_card_url", "");
        if (StringUtil.isNotEmpty(url)) {
            getViewModel().getBankCards(debit).add(createPlaceholderCard());
        }
    }

    @Override
    public void onEventMainThread(EventPayload msg) {
        // 201 reloads everything, 202 replaces an edited card, and 203 removes a card by id.
        switch (msg.getCode()) {
            case 201:
                loadBankCards();
                break;
            case 202:
                BankCard bankCard = (BankCard) msg.getPayload();
                // The lookup and the update both use the active tab, so the edited card is
                // expected to be in the list currently shown.
                int position = getViewModel().getItemPosition(bankCard.getId(), isDebitTab);
                getViewModel().updateItem(position, bankCard, isDebitTab);
                // Both lists are then checked; index 0 selects the debit demo, and any other index
                // the credit demo.
                insertOrRemoveDemoCard(getViewModel().getBankCards(true), 0);
                insertOrRemoveDemoCard(getViewModel().getBankCards(false), 2);
                adapter.notifyDataSetChanged();
                break;
            case 203:
                long id = (long) msg.getPayload();
                int delIndex = getViewModel().getItemPosition(id, isDebitTab);
                getViewModel().deleteItem(delIndex, isDebitTab);
                // The removal is announced at the old index before refreshEmptyStateAfterDelete
                // may add entries and call notifyDataSetChanged.
                adapter.notifyItemRemoved(delIndex);
                refreshEmptyStateAfterDelete(id);
                break;

        }

    }

    /**
     * With two or more cards, the first demo card (type 1) is removed. An empty list gets a demo
     * card at the front: debit when index is 0, credit for any other index.
     */
    public void insertOrRemoveDemoCard(List<BankCard> cardList, int index) {
        int size = cardList.size();
        // A placeholder counts toward size. Example: [demo, real] has size 2, so the demo is
        // removed, leaving [real]; a list of size 1 is left unchanged.
        if (size >= 2) {
            for (int i = 0; i < size; i++) {
                if (cardList.get(i).getType() == 1) {
                    // Returns after the first removal, so at most one demo card goes and the index
                    // shift from remove never affects the loop.
                    cardList.remove(i);
                    return;
                }

            }

        } else if (size == 0) {
            if (index == 0) {
                cardList.add(0, createDebitDemoCard());
            } else {
                cardList.add(0, createCreditDemoCard());
            }
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }


    private void updateEmptyView() {
        // An empty active list shows tv_prompt when the network is up, or tv_no_wifi otherwise; a
        // non-empty list hides both.
        if (getViewModel().getBankCards(isDebitTab).size() == 0) {
            if (getView().getNetWork()) {
                getView().setVisibility(R.id.tv_no_wifi, View.GONE);
                getView().setVisibility(R.id.tv_prompt, View.VISIBLE);
            } else {
                getView().setVisibility(R.id.tv_prompt, View.GONE);
                getView().setVisibility(R.id.tv_no_wifi, View.VISIBLE);
            }

        } else {
            getView().setVisibility(R.id.tv_prompt, View.GONE);
            getView().setVisibility(R.id.tv_no_wifi, View.GONE);
        }
    }

    private void refreshEmptyStateAfterDelete(long id) {
        // An empty list after deleting a real card gets a demo card. After deleting a demo card,
        // the prompt or no-network text is shown instead.
        if (getViewModel().getBankCards(isDebitTab).size() == 0) {
            if (id != debitDemoId && id != creditDemoId) {
                addDemoCard();
            } else {
                if (getView().getNetWork()) {
                    getView().setVisibility(R.id.tv_no_wifi, View.GONE);
                    getView().setVisibility(R.id.tv_prompt, View.VISIBLE);
                } else {
                    getView().setVisibility(R.id.tv_prompt, View.GONE);
                    getView().setVisibility(R.id.tv_no_wifi, View.VISIBLE);
                }
            }

        } else {
            // Example: deleting the only real card from [real, placeholder] leaves [placeholder];
            // that list is rebuilt as [demo, placeholder].
            if (getViewModel().getBankCards(isDebitTab).size() == 1
                    && getViewModel().getBankCards(isDebitTab).get(0).getId() == placeholderCardId) {
                getViewModel().getBankCards(isDebitTab).clear();
                addDemoCard();
                addLinkCardIfNeeded(isDebitTab);

            } else {
                getView().setVisibility(R.id.tv_prompt, View.GONE);
                getView().setVisibility(R.id.tv_no_wifi, View.GONE);
            }
        }
    }

    @Override
    public void logout() {

    }

    @Override
    public void login() {
        loadBankCards();
    }

    /**
     * Adds to the active tab's list, refreshes the adapter and hides the prompt.
     */
    private void addDemoCard() {
        if (isDebitTab) {
            getViewModel().getBankCards(true).add(createDebitDemoCard());
        } else {
            getViewModel().getBankCards(false).add(createCreditDemoCard());
        }
        adapter.notifyDataSetChanged();
        getView().setVisibility(R.id.tv_prompt, View.GONE);
    }

    public void switchTab(boolean isDebitTab) {
        // A repeat click on the current tab does nothing; otherwise the adapter recounts, because
        // getItemCount reads the active list.
        if (this.isDebitTab != isDebitTab) {
            this.isDebitTab = isDebitTab;
            adapter.notifyDataSetChanged();
        }
    }

    private BankCard createDebitDemoCard() {
        BankCard demo = new BankCard();
        demo.setId(debitDemoId);
        demo.setBank_icon("http://www.apix.cn/banklogo/ccb.png");
        demo.setCard_name("建设银行");
        demo.setCard_number("6217001588888888888");
        demo.setName("Alex");
        demo.setBank_issuing("中国建设银行杭州市华星支行");
        demo.setService_phone("95533");
        demo.setCard_type(0L);
        // Type 1 marks a demo card: it shows the demo tag and cannot be long-clicked for deletion.
        demo.setType(1);
        return demo;
    }

    private BankCard createCreditDemoCard() {
        BankCard demo = new BankCard();
        demo.setId(creditDemoId);
        demo.setBank_icon("http://www.apix.cn/banklogo/cmb.png");
        demo.setCard_name("招商银行");
        demo.setCard_number("4392258388888888");
        demo.setName("Alex");
        demo.setService_phone("95555");
        // card_type 1 hides the bank site in the share dialog; the debit demo uses 0.
        demo.setCard_type(1L);
        demo.setType(1);
        return demo;
    }

    private BankCard createPlaceholderCard() {
        BankCard demo = new BankCard();
        demo.setId(placeholderCardId);
        // Type 2 makes bindCardView hide the content and skip text, image and listener.
        demo.setType(2);
        return demo;
    }

    public boolean onMenuItemSelected(int id) {
        // Logged in, the add screen opens. Otherwise one GuestPopupPresenter is created lazily,
        // reused, and has initWeixinApi called on every tap. Returns true for any id.
        if (id == R.id.action_add) {
            if (isLogin()) {
                IntentHelper.startActivity((Base) context, AssetsAddActivity.class);
            } else {
                if (addMenuPresenter == null) {
                    addMenuPresenter = new GuestPopupPresenter(getView());
                }
                addMenuPresenter.initWeixinApi();
            }
        }
        return true;
    }


    private class BankCardAdapter extends RecyclerView.Adapter {

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCardViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCardView((CardViewHolder) holder, position);

        }

        @Override
        public int getItemCount() {
            return getViewModel().getBankCards(isDebitTab).size();
        }

        public void bindCardView(final CardViewHolder holder, int pos) {
            final BankCard card = getCardAt(pos);

            // Visibility is reset on every bind because holders are recycled. A placeholder
            // returns early, before text, image or listener are set.
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.demoTag.setVisibility(View.GONE);
            if (card.getType() == 1) {
                //is demo
                holder.demoTag.setVisibility(View.VISIBLE);

            } else if (card.getType() == 2) {
                //is placeholder
                holder.contentLayout.setVisibility(View.GONE);
                holder.demoTag.setVisibility(View.GONE);
                return;
            }
            holder.nameView.setText(card.getCard_name());
            holder.numberView.setText(StringUtil.maskCardNumber(card.getCard_number()));
            ImageLoader.getInstance().displayImage(card.getBank_icon(), holder.iconView, ImageUtil.resOptions(R.drawable.ic_default_bank));

            // A new listener per bind captures this position's current card.
            holder.contentLayout.setOnLongClickListener(new CardLongClickListener(card));
        }

        public CardViewHolder createCardViewHolder(ViewGroup parent, final int type) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_bank_card_item, parent, false);
            return new CardViewHolder(view);
        }

        private BankCard getCardAt(int position) {
            return getViewModel().getBankCards(isDebitTab).get(position);
        }


        private void deleteCard(final long id) {
            getView().showLoading(false);
            // A demo card is not sent to the API; event 203 is posted at once, so the handler
            // removes it locally. Only the API path hides the loading view.
            if (id == creditDemoId || id == debitDemoId) {
                EventBus.getDefault().post(new EventPayload(203, id));
            } else {
                ApiInterfaceMethods.deleteBankCard(id, new ApiCallback() {
                    @Override
                    public void finish(Object object) {
                        RespBase resp = (RespBase) object;
                        onDeleteResponse(resp);
                    }

                    public void onDeleteResponse(RespBase object) {
                        getView().hideLoading(true);
                        // Removal follows only a "0000" status; the list stays unchanged on any
                        // other status.
                        if (object.getStatus().equals("0000")) {
                            EventBus.getDefault().post(new EventPayload(203, id));
                        }
                    }
                }, this.hashCode());
            }
        }

        private class CardLongClickListener implements View.OnLongClickListener {
            BankCard card;

            public CardLongClickListener(BankCard card) {
                this.card = card;
            }

            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed and shows no dialog.
                if (card.getType() == 1) {
                    //is demo
                    return false;
                }
                String message = context.getString(R.string.delete_bank_card);
                CustomPositionDialog deleteDialog = new CustomPositionDialog(context, 0, message, R.string.cancel, R.string.sure, new CustomPositionDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Deletion runs only when the dialog reports which == -1.
                        if(which==-1){
                            deleteCard(card.getId());
                        }
                    }
                });
                deleteDialog.setAutoDismiss(true);
                deleteDialog.show();
                return true;
            }
        }

        class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private View itemView;
            RelativeLayout contentLayout;
            ImageView demoTag;
            ImageView iconView;
            TextView nameView;
            TextView numberView;

            public CardViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                // The holder is the click listener for both the content area and the share button.
                contentLayout = (RelativeLayout) findView(R.id.rl_content);
                contentLayout.setOnClickListener(this);
                findView(R.id.tv_bank_share).setOnClickListener(this);
                iconView = (ImageView) findView(R.id.iv_bank_icon);
                nameView = (TextView) findView(R.id.tv_bank_name);
                numberView = (TextView) findView(R.id.tv_bank_card_num);
                demoTag = (ImageView) findView(R.id.iv_show_demo);
            }

            @Override
            public void onClick(View v) {
                // The card is read at click time from the current adapter position in the active
                // list.
                BankCard card = getCardAt(getAdapterPosition());

                switch (v.getId()) {
                    case R.id.rl_content:
                        openEditCard(card);
                        break;
                    case R.id.tv_bank_share:
                        showShareDialog(card);
                        break;
                }
            }

            /**
             * Unchecked cast to whatever view type the caller assigns to.
             */
            public <T extends View> T findView(int id) {
                return (T) itemView.findViewById(id);
            }

            private void openEditCard(BankCard card) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("bankCard", card);
                // The card is passed to the edit screen under the key "bankCard".
                IntentHelper.startActivityFromContext(context, EditBankCardActivity.class, param);
            }

            private void showShareDialog(BankCard card) {
                // Only one share dialog exists at a time; taps while it is open do nothing.
                // Dismissal clears the field, so the next tap builds a fresh dialog with that
                // card's details.
                if (shareDialog == null) {
                    shareDialog = new BankShareDialog(context);
                    shareDialog.setBankName(card.getCard_name());
                    shareDialog.setName(card.getName());
                    shareDialog.setBankSite(card.getBank_issuing());
                    shareDialog.setCardNumber(card.getCard_number());
                    if (card.getCard_type() == 1) {
                        shareDialog.setSiteHidden(true);
                    } else {
                        shareDialog.setSiteHidden(false);
                    }
                    // A transparent window background makes only the dialog's own layout visible.
                    shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    shareDialog.show();
                    shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            shareDialog = null;
                        }
                    });
                }
            }
        }
    }
}
