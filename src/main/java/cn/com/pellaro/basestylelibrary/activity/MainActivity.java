/*
 * Demonstrates the library's dialog, popup menu, toast and loading views by wiring each one to a
 * button or text view on the ac_main layout. onCreate inflates the layout and looks up the views.
 * It then builds the two confirm dialogs, three select dialogs and the popup menu once and keeps
 * them in fields, so a click only calls show() on an existing instance. The toast, loading, edit
 * and single-button dialogs are built anew inside their click handlers. Callbacks report the
 * user's choice back through a ToastView.
 */
package cn.com.pellaro.basestylelibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;
import cn.com.pellaro.basestylelibrary.view.DialogCancleView;
import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.basestylelibrary.view.DialogEditView;
import cn.com.pellaro.basestylelibrary.view.DialogLoadingView;
import cn.com.pellaro.basestylelibrary.view.DialogLoadingView2;
import cn.com.pellaro.basestylelibrary.view.DialogSelectView;
import cn.com.pellaro.basestylelibrary.view.PopupWindowMenuView;
import cn.com.pellaro.basestylelibrary.view.ToastView;

/**
 * Title: BaseStyleLibrary</p>
 * Description: 主页面</p>
 */
public class MainActivity extends Activity
{
    /**
     * 选择框
     */
    DialogSelectView dialogSelectView;
    /**
     * 选择框
     */
    DialogSelectView dialogSelectView2;
    /**
     * 选择框
     */
    DialogSelectView dialogSelectView3;
    /**
     * 菜单弹出框
     */
    PopupWindowMenuView popupWindowMenuView;
    /**
     * 主布局textview
     */
    TextView tv_operate;
    /**
     * 确认信息框
     */
    DialogConfirmView dialogConfirmView;
    /**
     * 确认信息框2
     */
    DialogConfirmView dialogConfirmViewMore;
    /**
     * 确认信息框 按钮
     */
    Button btn_confirm;
    /**
     * 按钮 1
     */
    Button btn_select;
    /**
     * 按钮 2
     */
    Button btn_select2;
    /**
     * 按钮3
     */
    Button btn_select3;

    /**
     * Option lists shared by the select dialogs, the popup menu and their callbacks. A callback
     * turns the reported position back into text by indexing the same array, so the array passed
     * to a view and the one read in its listener must stay the same. A position outside the array
     * would throw ArrayIndexOutOfBoundsException.
     */
    String[] sex = {"男", "女"};
    /**
     * Six entries feed both dialogSelectView2 and popupWindowMenuView; for example, position 1 in
     * either callback yields the second entry.
     */
    String[] department = {"产品部", "技术部", "综合部", "测试部", "实施部", "营销部"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, which would otherwise return null
        // and make the later setOnClickListener calls throw.
        setContentView(R.layout.ac_main);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_select = (Button) findViewById(R.id.btn_select);
        btn_select2 = (Button) findViewById(R.id.btn_select2);
        btn_select3 = (Button) findViewById(R.id.btn_select3);

        // The colour resources are resolved to int values once here. themecolor goes to
        // dialogConfirmViewMore and dialogSelectView3, and leftcolor and rightcolor go only to
        // dialogConfirmViewMore.
        int themecolor = getResources().getColor(R.color.text_color_red);
        int leftcolor = getResources().getColor(R.color.text_color_orange);
        int rightcolor = getResources().getColor(R.color.text_color_green);

        // Short form: title, message, a boolean flag and a confirm callback. It is created once
        // and reopened on every btn_confirm click.
        dialogConfirmView = new DialogConfirmView(this, "测试标题",
                "测试内容", true,
                new DialogConfirmView.OnConfirmListener()
                {
                    @Override
                    public void OnConfirm()
                    {
                        new ToastView(MainActivity.this, "点击了确定", ToastView.LONG, 0).show();
                    }
                });
        // Full form: besides title and message it takes two button labels, the three colours read
        // above, a boolean flag, and separate confirm and cancel callbacks, each of which shows
        // its own toast.
        dialogConfirmViewMore = new DialogConfirmView(this, "复杂构造", "标题，内容，主题色，左侧按钮文字及颜色，右侧按钮文字及颜色，确定监听，取消监听",
                "确定-改", "取消-改", themecolor, leftcolor, rightcolor, false,
                new DialogConfirmView.OnConfirmListener()
                {
                    @Override
                    public void OnConfirm()
                    {
                        new ToastView(MainActivity.this, "点击了确定", ToastView.LONG, 0).show();
                    }
                },
                new DialogConfirmView.OnCancleListenerNew()
                {
                    @Override
                    public void OnCancle()
                    {
                        new ToastView(MainActivity.this, "点击了取消", ToastView.LONG, 0).show();
                    }
                });
        // Both this dialog and dialogSelectView3 receive the sex array, and their callbacks read
        // sex[position] to name the chosen item.
        dialogSelectView = new DialogSelectView(this, "请选择性别", sex, true,
                new DialogSelectView.OnSelectListener()
                {
                    @Override
                    public void onselect(int position)
                    {
                        new ToastView(MainActivity.this, "选择了" + sex[position], ToastView.LONG, 0).show();
                    }
                });
        dialogSelectView2 = new DialogSelectView(this, "请选择部门", department, false,
                new DialogSelectView.OnSelectListener()
                {
                    @Override
                    public void onselect(int position)
                    {
                        new ToastView(MainActivity.this, "选择了" + department[position], ToastView.LONG, 0).show();

                    }
                });
        // Same title and items as dialogSelectView, but it uses the constructor that takes an
        // extra colour argument, and its boolean flag is the opposite.
        dialogSelectView3 = new DialogSelectView(this, "请选择性别", sex, themecolor, false,
                new DialogSelectView.OnSelectListener()
                {
                    @Override
                    public void onselect(int position)
                    {
                        new ToastView(MainActivity.this, "选择了" + sex[position], ToastView.LONG, 0).show();

                    }
                });

        // The menu takes the department entries and tv_operate as constructor arguments. Clicking
        // tv_operate and clicking btn_opreate both open it, so the two handlers share one
        // instance.
        popupWindowMenuView = new PopupWindowMenuView(this, department, tv_operate,
                new PopupWindowMenuView.OnSelectMenuListener()
                {
                    @Override
                    public void onselectmenu(int position)
                    {
                        new ToastView(MainActivity.this, "选择了" + department[position], ToastView.LONG, 0).show();
                    }
                });
        // Click listeners run after onCreate returns, so the dialog fields they read are already
        // assigned by then.
        btn_confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogConfirmView.show();
            }
        });
        btn_select.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogSelectView.show();
            }
        });
        btn_select2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogSelectView2.show();
            }
        });
        btn_select3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogSelectView3.show();
            }
        });
        tv_operate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupWindowMenuView.show();
            }
        });


        ((Button) findViewById(R.id.btn_toast1)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The two-argument form passes only the text. The next two toasts use the
                // four-argument form with the same length constant and a different final integer
                // (2 and -2).
                new ToastView(MainActivity.this, "密码已经更改！").show();
            }
        });
        ((Button) findViewById(R.id.btn_toast2)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new ToastView(MainActivity.this, "密码已经更改！密码已经更改！密码已经更改！", ToastView.LONG, 2).show();
            }
        });
        ((Button) findViewById(R.id.btn_toast3)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new ToastView(MainActivity.this, "密码已经更改！", ToastView.LONG, -2).show();
            }
        });
        ((Button) findViewById(R.id.btn_confirm_more)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogConfirmViewMore.show();
            }
        });
        ((Button) findViewById(R.id.btn_opreate)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupWindowMenuView.show();
            }
        });
        ((Button) findViewById(R.id.btn_loading)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new loading dialog is created on every click rather than kept in a field.
                // btn_loading and btn_loading2 run identical code, and btn_loading3 uses
                // DialogLoadingView2 instead.
                new DialogLoadingView(MainActivity.this).show();
            }
        });
        ((Button) findViewById(R.id.btn_loading2)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DialogLoadingView(MainActivity.this).show();
            }
        });
        ((Button) findViewById(R.id.btn_loading3)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DialogLoadingView2(MainActivity.this).show();
            }
        });
        ((Button) findViewById(R.id.btn_edit)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Built per click with a hint text, the integer 50 and a boolean flag. onSubmit
                // hands back the entered string, which is echoed in a toast.
                new DialogEditView(MainActivity.this, "请输入密码", 50, false, new DialogEditView.OnSubmitListener()
                {
                    @Override
                    public void onSubmit(String inputString)
                    {
                        new ToastView(MainActivity.this, "您输入的内容是：" + inputString).show();
                    }
                }).show();
            }
        });
        ((Button) findViewById(R.id.btn_single_button)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only a confirm callback is supplied, in line with the message text, which
                // describes a dialog with a single button that cannot be dismissed by tapping
                // outside.
                new DialogCancleView(MainActivity.this,"只有一个按钮，并且不可点击外围取消",false, new DialogCancleView.OnConfirmListenersingle()
                {
                    @Override
                    public void onconfirm()
                    {
                        new ToastView(MainActivity.this, "点击了唯一的那个确定按钮").show();
                    }


                }).show();

            }
        });

    }


}
