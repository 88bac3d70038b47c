/*
 * A settings screen with two switches that turn call pop-ups on or off, one for incoming calls and
 * one for outgoing calls. initData loads the saved MoreSetInfo, or a new default one if none is
 * saved. initView then sets each switch image from it. Each tap flips one flag, swaps its image,
 * and saves the whole object as JSON.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.model.MoreSetInfo;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;

/**
 * 设置页面
 */
public class MoreSetActivity extends BaseActivity
implements
View.OnClickListener
{
    
    /*顶部条上的返回按钮*/
    private LinearLayout btn_back;
    private Gson gson;
    /*设置开关*/
    private MoreSetInfo moreSetInfo;
    /*来电弹屏开关*/
    private ImageView img_comeCall;
    /*去电弹屏开关*/
    private ImageView img_outCall;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.more_set_activity);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void initControl() {
        
        // The order matters because initView reads moreSetInfo, which initData must create first.
        initData();
        initView();
        registerListener();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_comeCall:
                // The flag and its image change together, so the image always shows the in-memory
                // value.
                if(moreSetInfo.isComeCallOpen()){
                    moreSetInfo.setComeCallOpen(false);
                    img_comeCall.setBackgroundResource(R.drawable.icon_btn_close);
                }else{
                    moreSetInfo.setComeCallOpen(true);
                    img_comeCall.setBackgroundResource(R.drawable.icon_btn_open);

                }
                break;
            case R.id.img_outCall:
                if(moreSetInfo.isOutCallOpen()){
                    moreSetInfo.setOutCallOpen(false);
                    img_outCall.setBackgroundResource(R.drawable.icon_btn_close);
                }else{
                    moreSetInfo.setOutCallOpen(true);
                    img_outCall.setBackgroundResource(R.drawable.icon_btn_open);

                }
                break;
            default:
                break;
        }
        // Every click except back saves the settings, so each toggle is stored as soon as it is
        // tapped.
        if(v.getId()!=R.id.btn_back){
            setMoreSetInfo();
        }
    }

    /**
     * 
     *  初始化图标
     */
    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        img_comeCall = (ImageView) findViewById(R.id.img_comeCall);
        img_outCall = (ImageView) findViewById(R.id.img_outCall);
        if(moreSetInfo.isComeCallOpen()){
            img_comeCall.setBackgroundResource(R.drawable.icon_btn_open);
        }else{
            img_comeCall.setBackgroundResource(R.drawable.icon_btn_close);
        }
        if(moreSetInfo.isOutCallOpen()){
            img_outCall.setBackgroundResource(R.drawable.icon_btn_open);
        }else{
            img_outCall.setBackgroundResource(R.drawable.icon_btn_close);
        }
    }
    /**
     * 
     *  注册listener
     */
    private void registerListener() {
        btn_back.setOnClickListener(this);
        img_comeCall.setOnClickListener(this);
        img_outCall.setOnClickListener(this);

    }
    
    /**
     * 
     *     初始化值
     */
    private void initData() {
        gson=new Gson();
        moreSetInfo = ZqcyPreferencesUtil.getMoreSetInfo(MoreSetActivity.this, MoreSetInfo.class);
        // When nothing is stored, a fresh MoreSetInfo is used, and its constructor defaults decide
        // the starting switch states.
        if(moreSetInfo==null){
            moreSetInfo= new MoreSetInfo();
        }
    }
    
    /**
     * 存储MoreSetInfo
     */
    private void setMoreSetInfo() {
        try
        {
            // The whole object is saved as one JSON string. If saving fails, the error is printed,
            // while the flipped flag and image stay changed on screen.
            ZqcyPreferencesUtil.setMoreSetInfo(MoreSetActivity.this, gson.toJson(moreSetInfo));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
