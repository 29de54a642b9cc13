package com.jalvonex.apps.valnodex.utils;

import android.content.Context;

import com.jalvonex.apps.valnodex.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * The app's look of pull-to-refresh: a turning progress ring in the app's colour.
 */
public class RefreshStyleUtils {

	public static void addStyleProgressDrawable(Context context, PtrFrameLayout ptrFrameLayout) {
		MaterialHeader header = new MaterialHeader(context);
		header.setColorSchemeColors(new int[]{context.getResources().getColor(R.color.colorPrimary)});
		header.setPadding(0, DPIUtil.dip2px(15), 0, DPIUtil.dip2px(10));
		header.setPtrFrameLayout(ptrFrameLayout);
		if (ptrFrameLayout instanceof PtrClassicFrameLayout) {
			// The classic header stops hearing the pulls; the ring replaces it.
			ptrFrameLayout.removePtrUIHandler(((PtrClassicFrameLayout) ptrFrameLayout).getHeader());
		}
		ptrFrameLayout.setHeaderView(header);
		ptrFrameLayout.addPtrUIHandler(header);
	}
}
