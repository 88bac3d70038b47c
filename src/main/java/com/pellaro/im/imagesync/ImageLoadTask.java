/*
 * Builds composite avatars for chats of group types 1 and 2 that have no existing photo file. It
 * walks a copy of the adapter's list in the background and draws a grid of up to four member
 * cells, each holding the first character of that member's name. The image is saved as a JPEG in
 * the HEAD folder, and the path goes onto the chat and into the database. The list is redrawn on
 * the main thread only if at least one avatar was saved.
 */
package com.pellaro.im.imagesync;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.pellaro.im.ImApplation;
import com.pellaro.im.chatlist.adapter.ChatListAdapter;
import com.pellaro.im.db.DBManager;
import com.pellaro.im.define.ChatGroupType;
import com.pellaro.im.utils.BitmapUtil;
import com.pellaro.im.utils.LocalDirUtil;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 为群聊/讨论组生成群头像：最多4个成员，每人一格，格中写姓氏；
 * 图片存到 HEAD 目录，路径记入会话的 photo，完成后刷新列表。
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * Avatar edge in pixels; each cell is SIZE divided by the column or row count.
	 */
	private static final int SIZE = 120;
	private static final int[] COLORS = {0xFF5B9BD5, 0xFF70AD47, 0xFFED7D31, 0xFFA5A5A5};

	private ChatListAdapter adapter;
	private Context context;

	public ImageLoadTask(ChatListAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean changed = false;
		DBManager dbManager = DBManager.getDBManger(context);
		// Iterating a copy keeps a setData call during the loop from disturbing it; the Chat
		// objects themselves are shared with the adapter.
		List<Chat> chats = new ArrayList<Chat>(adapter.getData());
		for (Chat chat : chats) {
			if (chat.getChatGroupType() != ChatGroupType.CHAT_GROUPTYPE_1.getValue() && chat.getChatGroupType() != ChatGroupType.CHAT_GROUPTYPE_2.getValue()) {
				continue;
			}
			// A chat whose photo path names an existing file is skipped, so an avatar is drawn
			// once and drawn again only after its file is deleted, for example by
			// BitmapUtil.clearHeadFile.
			if (chat.getPhoto() != null && new File(chat.getPhoto()).isFile()) {
				continue;
			}
			List<String> ids = chat.getUserIdList();
			if (ids == null || ids.isEmpty()) {
				continue;
			}
			// The file name is group_ plus the chat id, so a redrawn avatar overwrites the earlier
			// file for the same chat.
			String path = BitmapUtil.saveBitmapNoPng(LocalDirUtil.getMediaSavePath(null, LocalDirUtil.FolderName.HEAD) + "group_" + chat.getChatId() + ".jpg", drawHead(ids));
			if (path != null) {
				chat.setPhoto(path);
				dbManager.upChatPhoto(chat, path);
				changed = true;
			}
		}
		return changed;
	}

	private Bitmap drawHead(List<String> ids) {
		int count = Math.min(4, ids.size());
		// With one member, the single cell fills the square. Two members sit side by side in
		// 60x120 cells. Three or four members use a 2x2 grid of 60x60 cells, and with three the
		// bottom-right cell stays white.
		int cols = count == 1 ? 1 : 2;
		int rows = count <= 2 ? 1 : 2;
		int cellW = SIZE / cols;
		int cellH = SIZE / rows;
		Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(Color.WHITE);
		text.setTextAlign(Paint.Align.CENTER);
		text.setTextSize(Math.min(cellW, cellH) / 2f);
		for (int i = 0; i < count; i++) {
			int left = (i % cols) * cellW;
			int top = (i / cols) * cellH;
			fill.setColor(COLORS[i % COLORS.length]);
			// The one-pixel inset on every side leaves white lines between neighbouring cells.
			canvas.drawRect(left + 1, top + 1, left + cellW - 1, top + cellH - 1, fill);
			ChatUser user = ImApplation.getSingleTon().getChatUser(context, ids.get(i));
			String name = user == null || user.getUsername() == null || user.getUsername().length() == 0 ? "?" : user.getUsername().substring(0, 1);
			// Subtracting half of descent plus ascent, where ascent is negative, puts the glyph's
			// vertical centre on the cell centre.
			canvas.drawText(name, left + cellW / 2f, top + cellH / 2f - (text.descent() + text.ascent()) / 2, text);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Boolean changed) {
		if (changed) {
			adapter.notifyDataSetChanged();
		}
	}
}
