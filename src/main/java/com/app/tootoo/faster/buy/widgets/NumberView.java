package com.app.tootoo.faster.buy.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import cn.valnodex.bean.domain.ShoppingCarItem;

import com.app.tootoo.faster.buy.R;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

import java.util.List;

/**
 * 购物车快捷方式数量
 *
 */
public class NumberView extends Drawable {
    private Paint painttv;
    private boolean isfirst = true;
	/**
	 * Once started, each message invalidates the drawable on the UI thread and reposts the same
	 * what 1000 ms later. The count is redrawn every second until no view holds the drawable; the
	 * next draw then starts the loop again.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final int what = msg.what;
			AppContext.getInstance().runOnUIThread(new Runnable() {
				@Override
				public void run() {
					NumberView.this.invalidateSelf();
					if (NumberView.this.getCallback() == null) {
						isfirst = true;
						return;
					}
					Message message = obtainMessage(what);
					sendMessageDelayed(message, 1000);
				}
			});

		}
	};
	/**
	 * These are resolved at construction, so AppContext must already have a base activity when
	 * this drawable is created.
	 */
	Resources res = AppContext.getInstance().getBaseActivity().getResources();
	BitmapDrawable bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.ic_too_number_bg);
	Bitmap bmp = bmpDraw.getBitmap();

	@Override
	public void draw(Canvas canvas) {
        // Only the first draw (or the first after the loop stopped) starts the refresh loop. Each
        // extra message would start another one-second loop.
        if(isfirst) {
            isfirst = false;
            handler.sendMessage(handler.obtainMessage(1));
        }

		painttv = new Paint();
		painttv.setColor(res.getColor(R.color.valnodex_app_color_white));
		painttv.setAntiAlias(true);
		painttv.setFilterBitmap(true);
		painttv.setTextSize(DPIUtil.dip2px(10));
		// This reads the database on every draw, which means once a second while the loop runs.
		int totalBuyNum = getByCarNum();

		if (totalBuyNum != 0) {
			if (totalBuyNum <= 99) {
				if (getByCarNum() > 9) {
					drawCount(canvas, totalBuyNum + "");

				} else {
					drawCount(canvas, totalBuyNum + "");
				}
			} else {
				// Totals above 99 are shown as "99+".
				drawCount(canvas, "99+");
			}
		} else {
			drawCount(canvas, totalBuyNum + "");
		}
	}

	private void drawCount(Canvas canvas, String text) {
		canvas.drawBitmap(bmp, 0, 0, null);
		float x = (bmp.getWidth() - painttv.measureText(text)) / 2;
		float y = (bmp.getHeight() - painttv.ascent() - painttv.descent()) / 2;
		canvas.drawText(text, x, y, painttv);
	}

	@Override
	public void setAlpha(int i) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	/**
	 * Sums getAmount over every car row. For example, amounts 2 and 3 give 5. An empty car gives
	 * 0.
	 */
	private int getByCarNum() {
		int num = 0;
		ShoppingCarReader shoppingCarDBHelper = new ShoppingCarReader(DbHelper.getDatabaseReader(AppContext.getInstance().getContentResolver()));
		List<ShoppingCarItem> shoppingCarItemList = shoppingCarDBHelper.getShppingCarFrom();
		for (int i = 0; i < shoppingCarItemList.size(); i++) {
			num = num + shoppingCarItemList.get(i).getAmount();
		}
		return num;
	}
}
