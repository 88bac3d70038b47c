/*
 * Holds the title-bar button state for H5 pages in one shared instance: the current right-button
 * type, an inflated image view, ordered menu labels with their JS callbacks, and a left-button
 * callback. reInitRightButton first undoes whatever the previous type added, then builds the new
 * one. Single buttons apply one callback on click, while the "more" types open a popup menu whose
 * position indexes the callbacks in insertion order. onPageStart shows the left button unless it
 * is hidden app-wide, clears the left callback and hides the right controls. Most failures are
 * printed, and the add paths also show a toast.
 */
package cn.com.pellaro.h5framework.view.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.pellaro.basestylelibrary.view.PopupWindowMenuView;
import cn.com.pellaro.h5framework.PicType;
import cn.com.pellaro.h5framework.RightButtonType;
import cn.com.pellaro.h5framework.h5util.DpPx;
import cn.com.pellaro.h5framework.jsbridge.JsCallback;
import cn.com.pellaro.h5framework.view.H5WebView;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * h5页面中左右按钮管理类
 */
public class H5ButtonManager {

    /**
     * Created eagerly and shared by every H5WebView, so right-button state from one page stays
     * until it is reset or replaced.
     */
    private static H5ButtonManager ourInstance = new H5ButtonManager();

    /**
     * 左右按钮列表点击 map，采用LinkedHashMap，按钮按插入顺序显示
     */
    private Map<String,JsCallback> item_callBack = new LinkedHashMap<>();
    public static H5ButtonManager getInstance() {
        return ourInstance;
    }

    /**
     * Reset to null by each onPageStart and changed only through setLeftButtonCallBack.
     */
    private JsCallback leftButtonCallBack;

    /**
     * 每一个的h5右按钮
     */
    private RightButtonType rightButtonType;
    /**
     * 后面追加的右按钮数 视图
     */
    private View currentRightView;
    private H5ButtonManager() {
    }

    /**
     * removeOld calls this for PIC_MORE and TEXT_MORE so menu entries do not pile up across
     * reinitialisations.
     */
    public void clearRightButtonItems(){
        item_callBack.clear();
    }
    /**
     * Labels come out in insertion order, the same order as getItemCallBackArray, so a menu
     * position maps to its own callback.
     */
    public String[] getItemNameArray(){
        String[] tem = new String[item_callBack.size()];
        return item_callBack.keySet().toArray(tem);
    }


    /**
     * Parallel to getItemNameArray: index i holds the callback for label i.
     */
    public JsCallback[] getItemCallBackArray(){
        JsCallback[] tem = new JsCallback[item_callBack.size()];
        return item_callBack.values().toArray(tem);
    }

    /**
     * The type last passed to addNew, which removeOld reads to decide what to undo; it is null
     * before the first reInitRightButton.
     */
    public RightButtonType getRightButtonType() {
        return rightButtonType;
    }


    public View getCurrentRightView() {
        return currentRightView;
    }
    public void setCurrentRightView(View currentRightView) {
        this.currentRightView = currentRightView;
    }



    /**
     * Runs two independent steps, each in its own try, so a failure showing the left button does
     * not stop the right controls from being reset.
     */
    public void onPageStart(final H5WebView h5WebView) {
        try {
           //先判断可见性
            LeftButtonHiddenScope scope = h5WebView.getLeftButtonHiddenScope();
            // A null or onePage scope makes the button visible again; only application scope keeps
            // it hidden across pages.
            if(LeftButtonHiddenScope.application!=scope){
             h5WebView.getLeftButton().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

       try {
                //初始化设定默认的返回按钮回调函数 默认返回
                leftButtonCallBack = null;
                // rightButtonType and the menu map are not reset here, so a later
                // reInitRightButton still undoes the previous type.
                unAbleRigthButton(h5WebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides both possible right controls and disables clicks, but leaves their listeners and the
     * title-bar child in place.
     */
    private void unAbleRigthButton(H5WebView h5WebView) {
        if(currentRightView!=null){
            currentRightView.setVisibility(View.INVISIBLE);
            currentRightView.setClickable(false);
        }
        Button rigtButton = h5WebView.getH5RightButton();
        rigtButton.setVisibility(View.INVISIBLE);
        rigtButton.setClickable(false);
    }

    /**
     * removeOld must run before addNew overwrites rightButtonType; otherwise the old type's view
     * and menu entries would be forgotten.
     */
    public void reInitRightButton(final H5WebView h5WebView, final RightButtonType buttonType,final Object[] objects) {
        removeOld(h5WebView);
        addNew(h5WebView, buttonType, objects);
    }

    /**
     * Any other value, including null, adds nothing, but it is still recorded as the current type.
     */
    private void addNew(final H5WebView h5WebView, final RightButtonType buttonType, final Object[] objects) {
        rightButtonType = buttonType;
        if(rightButtonType==RightButtonType.PIC_ONE){
            addOneRightPicButton(h5WebView, objects);
        }else if(rightButtonType==RightButtonType.PIC_MORE){
            addMoreRightPicButton( h5WebView,objects);
        }else if(rightButtonType==RightButtonType.TEXT_ONE){
            addOneRightTextButton( h5WebView, objects);
        }else if(rightButtonType==RightButtonType.TEXT_MORE){
            addMoreRightTextButton( h5WebView,objects);
        }
    }

    /**
     * Expects objects[0] to be a PicType constant name and objects[1] the JsCallback applied on
     * every click.
     */
    private void addOneRightPicButton(H5WebView h5WebView, Object[] objects) {
        try {
            Context context = h5WebView.getContext();
            //获取按钮布局文件
            PicType picType = doCheckButtonType(objects);
            // An unknown name only shows a toast, and currentRightView keeps pointing to the
            // previously removed view.
            if(picType==null){
                Toast.makeText(context, "不支持的按钮类型！", Toast.LENGTH_LONG).show();
            }else{
                currentRightView = inflateButton(h5WebView, picType.getButtonLayout());
                // A missing or wrongly typed second element throws here, and the outer catch
                // reports it with a toast.
                final JsCallback jsCallback = (JsCallback)objects[1];
                currentRightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            jsCallback.setPermanent(true);
                            jsCallback.apply();
                        } catch (JsCallback.JsCallbackException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The cast requires the inflated layout's root to be an ImageView.
                addImageButton(h5WebView, (ImageView) currentRightView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(h5WebView.getContext(), "添加按钮异常！", Toast.LENGTH_LONG).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Expects objects[0] to be the PicType name followed by label/callback pairs; for example
     * [type, "Share", cb1, "Refresh", cb2] stores two menu entries.
     */
    private void addMoreRightPicButton(final H5WebView h5WebView, Object[] objects) {
        try {
            final Context context = h5WebView.getContext();
            //获取按钮布局文件
            PicType picType = doCheckButtonType(objects);
            if(picType==null){
                Toast.makeText(context, "不支持的按钮类型！", Toast.LENGTH_LONG).show();
            }else{
                // A trailing label with no callback throws ArrayIndexOutOfBoundsException after
                // the earlier pairs are stored. A repeated label replaces its callback but keeps
                // its first position.
                for(int i=1;i<objects.length;i+=2){
                    item_callBack.put((String)objects[i],(JsCallback)objects[i+1]);
                }
                currentRightView = inflateButton(h5WebView, picType.getButtonLayout());
                currentRightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label array is rebuilt on each click, so it reflects the map as it
                        // is at that moment.
                        new PopupWindowMenuView(context, getItemNameArray(), currentRightView, new PopupWindowMenuView.OnSelectMenuListener() {
                            @Override
                            public void onselectmenu(int position) {
                                try {
                                    JsCallback jsCallback = getItemCallBackArray()[position];
                                    jsCallback.setPermanent(true);
                                    jsCallback.apply();
                                } catch (JsCallback.JsCallbackException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();

                    }
                });
                addImageButton(h5WebView, (ImageView) currentRightView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(h5WebView.getContext(), "添加按钮异常！", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Reuses the fixed right button instead of inflating a view; objects[0] is a URL-encoded label
     * and objects[1] the callback.
     */
    private void addOneRightTextButton(H5WebView h5WebView,Object[] objects ) {
        try {

            final Button button = h5WebView.getH5RightButton();
            // URLDecoder turns "%20" and "+" into spaces, so "My+Page" is shown as "My Page".
            String buttonName =URLDecoder.decode((String)objects[0],"UTF-8");
            button.setText(buttonName);
            final JsCallback jsCallback = (JsCallback)objects[1];
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        jsCallback.setPermanent(true);
                        jsCallback.apply();
                    } catch (JsCallback.JsCallbackException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Undoes the hiding done by onPageStart or removeOld; the setOnClickListener call
            // above already made the button clickable again.
            button.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                Toast.makeText(h5WebView.getContext(), "添加按钮异常！", Toast.LENGTH_LONG).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * objects[0] is the button's own label and the later pairs are menu label/callback pairs;
     * every label is URL-decoded.
     */
    private void addMoreRightTextButton(final H5WebView h5WebView, Object[] objects) {
        try {
            final Button button = h5WebView.getH5RightButton();
            String buttonName =URLDecoder.decode((String)objects[0],"UTF-8");
            button.setText(buttonName);
            for(int i=1;i<objects.length;i+=2){
                // Menu keys are stored decoded, so the popup shows readable text.
                item_callBack.put(URLDecoder.decode((String)objects[i],"UTF-8"),(JsCallback)objects[i+1]);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PopupWindowMenuView(h5WebView.getContext(), getItemNameArray(), button, new PopupWindowMenuView.OnSelectMenuListener() {
                        @Override
                        public void onselectmenu(int position) {
                            try {
                                JsCallback jsCallback = getItemCallBackArray()[position];
                                jsCallback.setPermanent(true);
                                jsCallback.apply();
                            } catch (JsCallback.JsCallbackException e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                }
            });
            button.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(h5WebView.getContext(), "添加按钮异常！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dispatches on the previous type; on the first call the type is null, so nothing is removed.
     */
    private void removeOld(H5WebView h5WebView) {
        if(rightButtonType==RightButtonType.PIC_ONE){
            removeCurrentView(h5WebView);
        }else if(rightButtonType==RightButtonType.PIC_MORE){
            //移除图片和回调配置
            removeCurrentView(h5WebView);
            clearRightButtonItems();
        }else if(rightButtonType==RightButtonType.TEXT_ONE){
            //单一文本按钮直接不可见化
            inVisibleDefaultRightButton(h5WebView);
        }else if(rightButtonType==RightButtonType.TEXT_MORE){
            //移除文本和回调配置
            inVisibleDefaultRightButton(h5WebView);
            clearRightButtonItems();
        }
    }
    /**
     * Dropping the listener keeps the previous page's callback from firing if the button is later
     * made clickable without a new listener.
     */
    private void inVisibleDefaultRightButton(H5WebView h5WebView){
        try {
            Button h5rightButton = h5WebView.getH5RightButton();
            h5rightButton.setOnClickListener(null);
            h5rightButton.setVisibility(View.INVISIBLE);
            h5rightButton.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the view from the title bar, but the field still references it until addNew
     * replaces it.
     */
    private void removeCurrentView(H5WebView h5WebView) {
        try {
            if(currentRightView!=null){
                currentRightView.setOnClickListener(null);
                h5WebView.getH5TitleBar().removeView(currentRightView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when objects[0] is missing, is not a String, or does not exactly match a
     * PicType constant name, since valueOf is case-sensitive.
     */
    private PicType doCheckButtonType(Object[] objects) {
        PicType picType = null;
        try {
            String buttonTypeStr = (String) objects[0];
            try {
                picType = PicType.valueOf(buttonTypeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picType;
    }

    /**
     * Inflating with a null parent drops the root's XML layout params, which is why addImageButton
     * supplies its own. On failure it returns null, and the caller's next call on the view throws
     * inside its catch.
     */
    private View inflateButton(H5WebView h5WebView,int buttonLayout) {
        View addButton = null;
        try {
            addButton = LayoutInflater.from(h5WebView.getContext()).inflate(buttonLayout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addButton;
    }

    /**
     * Gives the view 19.5dp horizontal and 15.5dp vertical padding in a 56x48dp box, pinned to the
     * title bar's right edge and centred vertically.
     */
    private void addImageButton(H5WebView h5WebView,ImageView addButton) {
        try {
            Context context = h5WebView.getContext();
            //先设定addButton的padding值
            addButton.setPadding(DpPx.Dp2Px(context,19.5f), DpPx.Dp2Px(context,
                    15.5f), DpPx.Dp2Px(context,19.5f), DpPx.Dp2Px(context,15.5f));
            addButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int width =DpPx.Dp2Px(context,56);
            int height =DpPx.Dp2Px(context,48);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            h5WebView.getH5TitleBar().addView(addButton, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JsCallback getLeftButtonCallBack() {
        return leftButtonCallBack;
    }

    /**
     * The only way to set a left callback; the next onPageStart clears it.
     */
    public void setLeftButtonCallBack(JsCallback leftButtonCallBack) {
        this.leftButtonCallBack = leftButtonCallBack;
    }

}
