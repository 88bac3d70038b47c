/*
 * Builds a styled Dialog from an inflated popup layout holding a title, an unread counter and five
 * clickable rows. Setters change texts and row visibility before or while the dialog is shown. The
 * constructor inflates and binds every view, so all view fields are set once an instance exists.
 * One click listener serves all rows; callers tell rows apart by their view ids, which setViewText
 * also uses to pick a row.
 */
package com.pellaro.im.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.util.DialogSetAnimUtil;

import com.pellaro.im.R;

/**
 * 创建popwindow的实例类
 */
public class CreateDialog
{

    private Dialog dialog;

    private TextView title;

    private TextView tv_unread;

    private Activity context;

    RelativeLayout ok;

    RelativeLayout rel_unread;

    RelativeLayout rel_top;

    RelativeLayout rel_cancle_top;

    RelativeLayout rel_del;

    RelativeLayout rel_cancle;

    public CreateDialog(Activity context){
        this.context = context;
        createdialog();
    }

    /**
     * Runs from the constructor. Calling it again builds a new Dialog and rebinds every field to
     * the new views.
     */
    void createdialog()
    {
        dialog = new Dialog(context, R.style.dialog_style);
        View lin = context.getLayoutInflater().inflate(
                R.layout.im_activity_im_main_pop, null);
        dialog.setContentView(lin);
        new DialogSetAnimUtil().setDialogStyle(dialog);

        title = (TextView) lin.findViewById(R.id.tv_name);

        rel_unread = (RelativeLayout) lin.findViewById(R.id.rl_unread);
        tv_unread = (TextView) lin.findViewById(R.id.tv_unread);
        rel_top = (RelativeLayout) lin.findViewById(R.id.rl_top);
        rel_cancle_top = (RelativeLayout) lin.findViewById(R.id.rl_cancle_top);
        rel_del = (RelativeLayout) lin.findViewById(R.id.rl_del);
        rel_cancle = (RelativeLayout) lin.findViewById(R.id.rl_cancle);

    }

    /**
     * 为总布局添加点击事件
     * 
     * @param onclick
     */
    public void setOnClickListener(View.OnClickListener onclick)
    {
        // The title and counter get no listener; only these five rows react to clicks.
        rel_unread.setOnClickListener(onclick);
        rel_top.setOnClickListener(onclick);
        rel_cancle_top.setOnClickListener(onclick);
        rel_del.setOnClickListener(onclick);
        rel_cancle.setOnClickListener(onclick);
    }

    /**
     * 设置联系人姓名
     * 
     * @param name
     */
    public void setTitleName(String name)
    {
        title.setText(name);

    }

    /**
     * 
     * 设置未读渲染条数
     * 
     * @param name
     */
    public void setTvUnread(String name)
    {
        tv_unread.setText(name);
    }

    /**
     * 获取未读渲染条数
     */
    public String getTvUnread()
    {
        return (String) tv_unread.getText();
    }

    /**
     * 显示控件
     */
    public void show()
    {
        dialog.show();
    }

    /**
     * 
     * 隐藏控件
     */
    public void dismiss(){
        dialog.dismiss();
    }
    /**
     * 
     * 根据消息类型设置控件隐藏和显示
     * 
     * @param i
     */
    public void goneVIew(int i)
    {
        // Codes 0 and 1 switch between the top and cancel-top rows so that exactly one of them is
        // visible. Code 2 hides the delete row, code 3 shows the unread row, and any other value
        // does nothing. Effects add up across calls: goneVIew(2) followed by goneVIew(0) leaves
        // both the delete row and the top row hidden.
        switch (i)
        {
            case 0:
                rel_top.setVisibility(View.GONE);
                rel_cancle_top.setVisibility(View.VISIBLE);
                break;
            case 1:
                rel_top.setVisibility(View.VISIBLE);
                rel_cancle_top.setVisibility(View.GONE);
                break;
            case 2:
                rel_del.setVisibility(View.GONE);
                break;
            case 3:
                rel_unread.setVisibility(View.VISIBLE);
                break;
            default:
                break;
                
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the top row only.
     */
    public void setVlew(int view)
    {
        rel_top.setVisibility(view);
    }

    public void setViewText(int id, String text)
    {
        // The id names a row, and the text goes to the label inside that row; ids other than these
        // three are ignored.
        if (id == R.id.rl_top)
        {
            TextView copy = (TextView) rel_top.findViewById(R.id.copy);
            copy.setText(text);
        }
        else if (id == R.id.rl_cancle_top)
        {
            TextView send = (TextView) rel_cancle_top.findViewById(R.id.send);
            send.setText(text);
        }
        else if (id == R.id.rl_del)
        {
            TextView del = (TextView) rel_del.findViewById(R.id.del);
            del.setText(text);
        }

    }

}
