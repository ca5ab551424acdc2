/*
 * Shows a bottom-anchored, non-focusable chat overlay that lists channel messages and an
 * audience-count tip for the current channel. The fragment is the view of an IMPresenter created
 * in onCreate, and the presenter calls back getChannelUserNum with the count. Messages come in
 * through renderChatList, which replaces the list, or notifyIMDataChange, which appends one
 * message and scrolls to it. Both methods write the single messages list that the adapter is bound
 * to. Callers set the channel and the manager and tag before showIMDialog, because view creation
 * and polling read those fields. A 10-second count poll starts in onResume and is cancelled in
 * onDismiss.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mineza.fui.qrcode.TwoDimensionCodeFactory;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ChannelMessage;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.ChatAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.IIMDialogView;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.IMPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.ChatRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class LunboIMDialogFragment extends DialogFragment implements IIMDialogView
{
    public static final String TAG = "LunboIMDialogFragment";

    public static final String QR_LINK = "http://media.vendor.example/imgconfig/qrcode.png";

    /**
     * Length in milliseconds of the slide-in run by execAnim.
     */
    private static final int DURATION = 400;

    private FragmentManager mFragmentManager;

    private WindowManager.LayoutParams layoutParams;
    private String mTag;

    private Bitmap mQRCodeBitmap;
    private SimpleDraweeView qrImg;
    private TextView audienceTips;
    private ChatRecyclerView chatList;
    /**
     * The one list that renderChatList and notifyIMDataChange change; the adapter is bound to it
     * again after each change.
     */
    private List<ChannelMessage> messages=new ArrayList<>();

    private TVRecommendChannel curTVRecommendChannel;

    private ChatAdapter chatAdapter;

    private FrameLayout imFl;
    private IMPresenter imPresenter;
    private AnimatorSet animatorSet = null;

    private int layerId;
    private LinearGradient linearGradient;
    private Paint mPaint;

    /**
     * The count-polling subscription; onResume replaces it and onDismiss cancels it, so only one
     * poll runs at a time.
     */
    private  Subscription getOnlineNumSub;

    /**
     * Filled in onCreateView before initView, so any sizing that reads it has to run after that.
     */
    DisplayMetrics metrics = new DisplayMetrics();

    @Override
    public void onStart() {
        super.onStart();
        // Assigning flags rather than OR-ing them replaces every flag set earlier, including the
        // dim flag from initWindow. The dialog then never takes key focus, so key events go to the
        // window behind it.
        layoutParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setWindowAnimations(0);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imPresenter = new IMPresenter(getActivity());
        // Registers this fragment as the presenter's view, so it can call getChannelUserNum with
        // results.
        imPresenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_lunbo_im_fragment, container, false);
        // Real display size, including system bars. initView, onResume's layout and the item
        // decoration read these values.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        initView(view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initWindow();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full real width and 69% of the real height, truncated; for example a 1920x1080 display
        // gives 1920x745.
        getDialog().getWindow().setLayout(metrics.widthPixels , (int)(metrics.heightPixels*0.69));
        // Cancelling first keeps a second timer from running when the fragment resumes again.
        if(getOnlineNumSub!=null)
            getOnlineNumSub.unsubscribe();
        // Fires at once and then every 10 seconds, with the callback running off the main thread.
        // Each tick asks the presenter for the count of whatever channel is current at that
        // moment. An error is printed and ends the stream.
        getOnlineNumSub=Observable.interval(0,10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
        .subscribe(aLong -> imPresenter.getChannelUserNum(curTVRecommendChannel),throwable -> throwable.printStackTrace());
        MobclickAgent.onPageStart("MainScreen"); //统计页面("MainScreen"为页面名称，可自定义)
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    public void initView(View view) {
        qrImg=(SimpleDraweeView)view.findViewById(R.id.qr_img);
        qrImg.setImageURI(Uri.parse(QR_LINK));
        audienceTips=(TextView)view.findViewById(R.id.im_tips_audience_num);
        chatList=(ChatRecyclerView)view.findViewById(R.id.chat_recyclerview);
        chatList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a gap of 1.8% of the real height under every item, for example 19 px on a
                // 1080 px tall display.
                outRect.bottom=(int)(metrics.heightPixels*0.018);
            }
        });
        imFl=(FrameLayout)view.findViewById(R.id.im_fl);
        // Starts the chat area shifted right by 72.5% of the real height (783 px for 1080), so
        // that execAnim can slide it back to 0.
        imFl.setTranslationX((int)(metrics.heightPixels*0.725));
        // The adapter takes the channel at this point, so setCurChannel has to come before the
        // view is created.
        chatAdapter=new ChatAdapter(getActivity(),curTVRecommendChannel);
        // The adapter copies the list, so renderChatList binds it again after each change.
        chatAdapter.bindData(messages);
        chatList.setAdapter(chatAdapter);
        chatList.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        execAnim(imFl);
    }

    /**
     * 消息气泡动画
     * @param im
     */
    public void execAnim(View im)
    {
        // Animates translationX from the current offset to 0 with deceleration. The set is kept in
        // a field so that onDismiss can end it.
        animatorSet = new AnimatorSet();
        //聊天区动画
        ObjectAnimator qrTrans = ObjectAnimator.ofFloat(im, "translationX",im.getTranslationX(), 0);
        animatorSet.setDuration(DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(qrTrans);
        animatorSet.start();
    }

    public LunboIMDialogFragment setShowParam(FragmentManager manager, String tag)
    {
        // Stores the manager and tag that showIMDialog uses, and returns this so the call can be
        // chained before showing.
        mFragmentManager = manager;
        mTag = tag;
        return this;
    }

    /**
     * 加载到RecyclerView
     * @param messages
     */
    public void renderChatList(List<ChannelMessage> messages)
    {
        // Changes the list in place instead of reassigning it, so the adapter and
        // notifyIMDataChange keep sharing one object. Before onCreateView the adapter is null; the
        // messages are still kept and are bound in initView.
        this.messages.clear();
        this.messages.addAll(messages);
        if(chatAdapter != null)
            chatAdapter.bindData(this.messages);
    }

    public void setCurChannel(TVRecommendChannel recommendChannel)
    {
        this.curTVRecommendChannel = recommendChannel;
    }

    public void reLoadChannelUserNum()
    {
        // A single refresh outside the 10-second timer, again for the current channel.
        imPresenter.getChannelUserNum(this.curTVRecommendChannel);
    }

    public void showIMDialog()
    {
        // The isAdded check stops the same instance from being added twice. Committing with state
        // loss allowed still works after the activity has saved its state.
        if(!this.isAdded())
        {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.add(this, mTag);
            ft.commitAllowingStateLoss();
            Log.d(TAG, "IM Dialog 显示");
        }
    }


    private void initWindow()
    {
        // Gives the window no title and a transparent background; the dim amount is set to 0, so
        // nothing behind the dialog is darkened.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window= getDialog().getWindow();
        //透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        //背景变暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0f);

    }

    public void notifyIMDataChange(ChannelMessage channelMessage)
    {
        // Uses chatAdapter and chatList without null checks, so it needs the view to have been
        // created already. It then smooth-scrolls to the new last item.
        messages.add(channelMessage);
        chatAdapter.bindData(messages);
        chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Recycles any QR bitmap, ends the animation at its final value, and stops polling; a
        // later onResume starts polling again.
        if(mQRCodeBitmap != null && !mQRCodeBitmap.isRecycled())
        {
            mQRCodeBitmap.recycle();
        }
        if(this.animatorSet != null)
        {
            this.animatorSet.end();
        }
        if(getOnlineNumSub!=null)
            getOnlineNumSub.unsubscribe();
    }

    @Override
    public void getChannelUserNum(int userNum) {
        try {
            // Builds text_1 + channel name + text_2 + count + text_3 from string resources. It
            // reads curTVRecommendChannel.name, so a channel has to be set first.
            String prefix = getActivity().getResources().getString(R.string.im_warning_audience_num_text_1) + curTVRecommendChannel.name
                    + getActivity().getResources().getString(R.string.im_warning_audience_num_text_2);
            String audienceTipsString = prefix + userNum + getActivity().getResources().getString(R.string.im_warning_audience_num_text_3);

            SpannableStringBuilder spannableString = new SpannableStringBuilder(audienceTipsString);
            // Colours the count, which follows the prefix.
            int fstart = prefix.length();
            // For example, a prefix of 12 characters and a count of 135 colour the range [12, 15).
            int fend = fstart + String.valueOf(userNum).length();
            spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.im_user_num)), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            audienceTips.setText(spannableString);
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught; the tip then keeps its previous text.
            e.printStackTrace();
        }
    }

    private void setQRCode()
    {
        // Recycles the previous bitmap before it builds a new 100x100 code that encodes QR_LINK
        // and shows it in qrImg.
        if(mQRCodeBitmap != null && !mQRCodeBitmap.isRecycled())
        {
            mQRCodeBitmap.recycle();
        }
        Log.d(TAG, "二维码---url----" + QR_LINK);
        mQRCodeBitmap = TwoDimensionCodeFactory.createQRImage(getActivity(), QR_LINK, 100, 100, 0, 0);
        qrImg.setImageBitmap(mQRCodeBitmap);
    }

}
