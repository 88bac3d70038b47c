/*
 * Backs the attachment list on a detail page. Each AttachValue in the list passed to the
 * constructor becomes one row showing its name, its size and a file-type icon picked by getImage.
 * Tapping a row builds a download URL from the configured base address and the attachment's url
 * field, or its id when url is null. The file extension then decides which of two preview
 * activities opens; both receive the URL and the attachment serialized to JSON by the shared Gson.
 * The row's more icon calls createDialog instead, and that dialog's open and save items launch the
 * same previews after dismissing it.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity.DownloadAttachmentImgPreviewActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity.DownloadAttachmentPreviewActivity;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.workflow.entity.AttachValue;

import java.util.List;

/**
 * 
 * @Description 详情页面中附件列表的adapter
 *
 */
public class MyApplyDetailAttachmentAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to read the configured base URL and to start the preview activities.
     * Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws, so
     * callers normally pass an Activity.
     */
    private Context context;
    private List<AttachValue> attach;
    /**
     * One Gson instance is reused for every click to write the AttachValue into the "entity"
     * extra.
     */
    private Gson gson = new Gson();

    /**
     * The list is kept by reference, so later changes to it appear after notifyDataSetChanged. A
     * null list makes getCount throw.
     */
    public MyApplyDetailAttachmentAdapter(Context context, List<AttachValue> attachtemp) {
        this.context = context;
        this.attach = attachtemp;
    }

    @Override
    public int getCount() {
        return attach.size();
    }

    @Override
    public Object getItem(int position) {
        return attach.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row root's own layout_* attributes are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cbb_daw_item_activity_myapply_main_list_detail_attachment, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_more = (ImageView) convertView.findViewById(R.id.iv_more);
            holder.tv_attachName = (TextView) convertView.findViewById(R.id.tv_attachName);
            holder.tv_attachSize = (TextView) convertView.findViewById(R.id.tv_attachSize);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so both listeners capture this row's attachment. Both listeners are set again on
        // every bind, so a recycled view never keeps the previous row's attachment.
        final AttachValue entity = attach.get(position);
        holder.tv_attachName.setText(entity.getName());
        holder.tv_attachSize.setText(entity.getSize());
        // For example "report.final.docx" yields the segment "docx" and the doc icon.
        holder.iv_icon.setImageResource(getImage(entity.getName()));
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extension keeps its leading dot and is lower-cased, so "Photo.PNG" gives
                // ".png". A name without a dot gives "" and takes the non-image branch. getName
                // must not be null here.
                String t = entity.getName().lastIndexOf(".") < 0 ? "" : entity.getName().substring(entity.getName().lastIndexOf(".")).toLowerCase();
                // The URL is the configured base followed by the downfile path, with the
                // attachment's url, or its id when url is null, as attachmentId.
                String url = CBB_Lib_DFSavePreference.getConfigUrl(context) + "/filemanager/downfile.action?_clientType=wap&attachmentId="+(entity.getUrl() == null?entity.getId():entity.getUrl());
                // Image extensions open the image preview activity; every other extension,
                // including none, opens the general preview activity.
                if (t.equals(".jpg") || t.equals(".gif")
                        || t.equals(".png") || t.equals(".jpeg") || t.equals(".bmp") || t.equals(".JPG")) {
                    Intent intent = new Intent(context,DownloadAttachmentImgPreviewActivity.class);
                    intent.putExtra("entity",gson.toJson(entity));
                    intent.putExtra("url",url);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context,DownloadAttachmentPreviewActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("entity",gson.toJson(entity));
                    context.startActivity(intent);
                }

            }
        });

        // The more icon has its own listener, so tapping it shows the dialog rather than
        // triggering the row click.
        holder.iv_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                createDialog(context, entity);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_icon;
        private ImageView iv_more;
        private TextView tv_attachName;
        private TextView tv_attachSize;
    }

    /**
     * Maps a file name to an icon resource. An empty name, or a name with no usable dot, gets the
     * unknown icon. Otherwise the last dot-separated segment is tested with endsWith, in order,
     * and the first match wins. Apart from doc, xls, ppt and rar, each type is tested in
     * all-lower-case and all-upper-case only, so "a.Png" falls through to unknown. fileName must
     * not be null.
     */
    private int getImage(String fileName) {
        int imageView;
        if (fileName.equals("")) {
            imageView = R.drawable.icon_attachment_unknow;
        } else {
            // The dot is escaped because split takes a regex. split drops trailing empty strings,
            // so "notes." gives one element and, like "notes", lands on the unknown icon.
            String[] atts = fileName.split("\\.");
            if (atts.length > 1) {
                String att = atts[atts.length - 1];

                if (att.endsWith("doc") || att.endsWith("docx")) {
                    imageView = R.drawable.icon_attachment_doc;
                } else if (att.endsWith("xls") || att.endsWith("xlsx")) {
                    imageView = R.drawable.icon_attachment_xls;
                } else if (att.endsWith("ppt") || att.endsWith("pptx")) {
                    imageView = R.drawable.icon_attachment_ppt;
                } else if (att.endsWith("gif") || att.endsWith("GIF")) {
                    imageView = R.drawable.icon_attachment_gif;
                } else if (att.endsWith("png") || att.endsWith("PNG")) {
                    imageView = R.drawable.icon_attachment_png;
                } else if (att.endsWith("jpeg") || att.endsWith("JPEG")) {
                    // jpeg and jpg share one icon. Checking "jpeg" first keeps the two cases
                    // distinct, since "jpeg" does not end with "jpg".
                    imageView = R.drawable.icon_attachment_jpg;
                } else if (att.endsWith("jpg") || att.endsWith("JPG")) {
                    imageView = R.drawable.icon_attachment_jpg;
                } else if (att.endsWith("psd") || att.endsWith("PSD")) {
                    imageView = R.drawable.icon_attachment_psd;
                } else if (att.endsWith("rar")) {
                    imageView = R.drawable.icon_attachment_rar;
                } else if (att.endsWith("txt") || att.endsWith("TXT")) {
                    imageView = R.drawable.icon_attachment_txt;
                } else {
                    imageView = R.drawable.icon_attachment_unknow;
                }
            } else {
                imageView = R.drawable.icon_attachment_unknow;
            }
        }
        return imageView;
    }

    /**
     * 
     * @Description 弹出附件操作对话框（打开、保存、关闭）
     */
    public void createDialog(Context context, final AttachValue entity) {
        // The dialog is final so the item listeners below can dismiss it. A new dialog is built on
        // every call.
        final Dialog dialog = new Dialog(context, R.style.dialog_fullscreen);
        // The item views are looked up in this inflated view before it becomes the dialog's
        // content.
        View view = LayoutInflater.from(context).inflate(R.layout.cbb_daw_ac_attachment_pop, null);
        TextView tv_openattachment = (TextView) view.findViewById(R.id.tv_openattachment);
        TextView tv_saveattachment = (TextView) view.findViewById(R.id.tv_saveattachment);
        TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Open dismisses the dialog first when it is showing, then chooses the preview activity by
        // the same extension rule used for a row tap.
        tv_openattachment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // In this dialog the attachment id in the url is getUrl() when it is not null,
                // otherwise getId(), for every type.
                String url = "";
                String t = entity.getName().lastIndexOf(".") < 0 ? "" : entity.getName().substring(entity.getName().lastIndexOf(".")).toLowerCase();
                if (t.equals(".jpg") || t.equals(".gif")
                        || t.equals(".png") || t.equals(".jpeg") || t.equals(".bmp") || t.equals(".JPG")) {
                    url = CBB_Lib_DFSavePreference.getConfigUrl(context) + "/filemanager/downfile.action?_clientType=wap&attachmentId=" + (entity.getUrl() == null ? entity.getId() : entity.getUrl());
                    Intent intent = new Intent(context,DownloadAttachmentImgPreviewActivity.class);
                    intent.putExtra("entity",gson.toJson(entity));
                    intent.putExtra("url",url);
                    context.startActivity(intent);
                } else {
                    url = CBB_Lib_DFSavePreference.getConfigUrl(context) + "/filemanager/downfile.action?_clientType=wap&attachmentId=" + (entity.getUrl() == null ? entity.getId() : entity.getUrl());
                    Intent intent = new Intent(context,DownloadAttachmentPreviewActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("entity",gson.toJson(entity));
                    context.startActivity(intent);
                }
            }
        });
        // Save runs the same steps as open: it dismisses the dialog if showing and starts the
        // preview activity matching the extension, with the same URL and entity extras.
        tv_saveattachment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                String url = "";
                String t = entity.getName().lastIndexOf(".") < 0 ? "" : entity.getName().substring(entity.getName().lastIndexOf(".")).toLowerCase();
                if (t.equals(".jpg") || t.equals(".gif")
                        || t.equals(".png") || t.equals(".jpeg") || t.equals(".bmp") || t.equals(".JPG")) {
                    url = CBB_Lib_DFSavePreference.getConfigUrl(context) + "/filemanager/downfile.action?_clientType=wap&attachmentId=" + (entity.getUrl() == null ? entity.getId() : entity.getUrl());
                    Intent intent = new Intent(context,DownloadAttachmentImgPreviewActivity.class);
                    intent.putExtra("entity",gson.toJson(entity));
                    intent.putExtra("url",url);
                    context.startActivity(intent);
                } else {
                    url = CBB_Lib_DFSavePreference.getConfigUrl(context) + "/filemanager/downfile.action?_clientType=wap&attachmentId=" + (entity.getUrl() == null ? entity.getId() : entity.getUrl());
                    Intent intent = new Intent(context,DownloadAttachmentPreviewActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("entity",gson.toJson(entity));
                    context.startActivity(intent);
                }
            }
        });

        // The content view must be set before show so the dialog appears with these items.
        dialog.setContentView(view);
        dialog.show();
    }

}
