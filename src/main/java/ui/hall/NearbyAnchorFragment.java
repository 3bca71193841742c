/*
 * Anchor list fragment that fetches hosts from ServerUrls.nearbyHostsUrl, using a device address
 * when one has been stored. onAttach creates the permission helper, and the first onResume
 * registers LocationPermissionCallback and requests location permissions, whose results are
 * forwarded to the helper. On a grant, the callback calls locate; on a denial, it calls loadData
 * directly. Results and errors from loadData go to AnchorListConsumer and AnchorErrorConsumer.
 */
package ui.hall;

import com.rxjava.rxlife.RxLife;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.os.Bundle;

import app.common.ServerUrls;
import app.util.PermissionHelper;

import entity.AnchorInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rxhttp.RxHttp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class NearbyAnchorFragment extends AnchorListFragment {
	public static final Companion companion = new Companion(null);

	public final static class Companion {
		private Companion() {
			super();
		}

		/**
		 * spanCount and action are stored as arguments so they survive recreation of the fragment.
		 */
		public NearbyAnchorFragment newInstance(String action, int spanCount) {
			Intrinsics.checkNotNullParameter(action, "action");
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
	 * Stays true until the first onResume. While it is true, loadData does nothing, so loads
	 * requested before the permission request are dropped.
	 */
	private boolean awaitingFirstResume = true;
	private HashMap cache;
	private Address address;

	/**
	 * Static setter that lets code outside the class store the address that loadData reads.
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
		Intrinsics.checkNotNullParameter(context, "context");
		super.onAttach(context);
		// Request code 1002 marks this helper's requests in the permission results forwarded
		// below.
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
		Intrinsics.checkNotNullParameter(permissions, "permissions");
		Intrinsics.checkNotNullParameter(grantResults, "grantResults");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionHelper helper = this.permissionUtil;
		if (helper != null) {
			helper.onRequestResult(requestCode, permissions, grantResults);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("permissionUtil");
			throw null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs once per fragment instance. Clearing the flag first lets the loadData that follows
		// the permission result go through, and later resumes do not ask again.
		if (this.awaitingFirstResume) {
			this.awaitingFirstResume = false;
			PermissionHelper helper = this.permissionUtil;
			if (helper != null) {
				helper.setCallback(new LocationPermissionCallback(this));
				PermissionHelper requester = this.permissionUtil;
				if (requester != null) {
					String[] permissions = PermissionHelper.locationPermissions;
					requester.requestFragmentPermissions(this, Arrays.copyOf(permissions, permissions.length));
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("permissionUtil");
					throw null;
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("permissionUtil");
				throw null;
			}
		}

	}

	@Override
	public void loadData() {
		if (!this.awaitingFirstResume) {
			Address address = this.address;
			String url;
			// With an address, its coordinates, country, admin area, locality and a trailing 1 are
			// passed. With no address, or if that call returns null, zeros, empty strings and 0
			// are used instead.
			if (address == null || (url = ServerUrls.nearbyHostsUrl(this.getPageIndex(), address.getLongitude(),
					address.getLatitude(), address.getCountryName(), address.getAdminArea(), address.getLocality(),
					1)) == null) {
				// 无定位时使用默认参数
				url = ServerUrls.nearbyHostsUrl(this.getPageIndex(), 0.0D, 0.0D, "", "", "", 0);
			}

			io.reactivex.rxjava3.core.Observable<List<AnchorInfo>> request = RxHttp.get(url, new Object[0]).asResponseList(AnchorInfo.class);
			Intrinsics.checkNotNullExpressionValue(request, "RxHttp.get(url)\n        \u2026t(AnchorInfo::class.java)");
			// RxLife.toMain observes on the main thread and ties disposal of the subscription to
			// this fragment's lifecycle.
			request.to(RxLife.toMain(this)).subscribe(new AnchorListConsumer(this), new AnchorErrorConsumer(this));
		}

	}

	@SuppressLint({"MissingPermission"})
	public final void locate() {
		// Launched in the lifecycle scope on the IO dispatcher, so the coroutine is cancelled when
		// the fragment's lifecycle is destroyed.
		kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
				new GetLocationCoroutine(this));
	}

}
