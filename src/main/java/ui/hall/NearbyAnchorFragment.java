package ui.hall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.os.Bundle;

import app.common.ServerUrls;
import app.util.PermissionHelper;

import entity.AnchorInfo;

import g.f.b.DefaultConstructorMarker;
import g.f.b.Intrinsics;

import http.RxHttp;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Lists nearby anchors. The first resume asks for location permission, and nothing loads before
 * that.
 */
public final class NearbyAnchorFragment extends AnchorListFragment {
	public static final Companion companion = new Companion(null);

	public final static class Companion {
		private Companion() {
			super();
		}

		public NearbyAnchorFragment newInstance(String action, int spanCount) {
			Intrinsics.d(action, "action");
			Bundle args = new Bundle();
			args.putInt("spanCount", spanCount);
			args.putString("action", action);
			NearbyAnchorFragment fragment = new NearbyAnchorFragment();
			fragment.setArguments(args);
			return fragment;
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}

	private PermissionHelper permissionUtil;
	/**
	 * Stays true until the first onResume; while it is true, loadData does nothing.
	 */
	private boolean firstLoad2 = true;
	private HashMap cache;
	private Address address;

	/**
	 * Static setter for the address that loadData reads when building the request.
	 */
	public static final void setAddress(NearbyAnchorFragment fragment, Address address) {
		fragment.address = address;
	}

	@Override
	public void clearViewCache() {
		if (this.cache != null) {
			this.cache.clear();
		}

	}

	@Override
	public void onAttach(Context context) {
		Intrinsics.d(context, "context");
		super.onAttach(context);
		this.permissionUtil = new PermissionHelper(this.getActivity(), 1002);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.clearViewCache();
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults) {
		Intrinsics.d(permissions, "permissions");
		Intrinsics.d(grantResults, "grantResults");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// permissionUtil is created in onAttach, before any result can arrive; the else branch
		// throws.
		PermissionHelper helper = this.permissionUtil;
		if (helper != null) {
			helper.onRequestResult(requestCode, permissions, grantResults);
		} else {
			Intrinsics.c("permissionUtil");
			throw null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume registers the callback and requests permission; later resumes skip
		// this.
		if (this.firstLoad2) {
			this.firstLoad2 = false;
			PermissionHelper helper = this.permissionUtil;
			if (helper != null) {
				helper.setCallback((PermissionHelper.PermissionCallback) (new LocationPermissionCallback(this)));
				PermissionHelper requester = this.permissionUtil;
				if (requester != null) {
					String[] permissions = PermissionHelper.locationPermissions;
					requester.requestFragmentPermissions(this, Arrays.copyOf(permissions, permissions.length));
				} else {
					Intrinsics.c("permissionUtil");
					throw null;
				}
			} else {
				Intrinsics.c("permissionUtil");
				throw null;
			}
		}

	}

	@Override
	public void loadData() {
		if (!this.firstLoad2) {
			Address address = this.address;
			String url;
			// A missing address, or a null url, falls back to zero coordinates, empty place names
			// and a final 0 instead of 1.
			if (address == null || (url = ServerUrls.nearbyHostsUrl(this.getPageIndex(), address.getLongitude(),
					address.getLatitude(), address.getCountryName(), address.getAdminArea(), address.getLocality(),
					1)) == null) {
				// 无定位时使用默认参数
				url = ServerUrls.nearbyHostsUrl(this.getPageIndex(), 0.0D, 0.0D, "", "", "", 0);
			}

			f.a.a.a.h_2 request = RxHttp.get(url, new Object[0]).b(AnchorInfo.class);
			Intrinsics.a(request, "RxHttp.get(url)\n        \u2026t(AnchorInfo::class.java)");
			// Results go to setData; any error only ends the refresh.
			com.rxjava.rxlife.d_2.a(request, this).a(new AnchorListConsumer(this), new AnchorErrorConsumer(this));
		}

	}

	@SuppressLint({"MissingPermission"})
	public final void locate() {
		kotlinx.coroutines.d_2.a(androidx.lifecycle.s.a(this), kotlinx.coroutines.V.b(), null,
				new GetLocationCoroutine(this, null), 2, null);
	}

}
