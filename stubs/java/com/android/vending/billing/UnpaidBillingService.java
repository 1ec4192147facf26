/*
 * Stand-in for the Play Store's in-app billing service, which is not on these machines. It
 * answers unpaid: billing is supported, no purchase is owned, no SKU details are known, and every
 * purchase request ends as cancelled by the user. It keeps each request that it gets in
 * getRequests(), for its host to read.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnpaidBillingService extends IInAppBillingService.Stub {

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;

    /** One call to this service: its name, the product type and the SKUs that it names. */
    public static final class Request {
        public final String call;
        public final String type;
        public final List<String> skus;

        Request(String call, String type, List<String> skus) {
            this.call = call;
            this.type = type;
            this.skus = skus;
        }
    }

    private final List<Request> mRequests = Collections.synchronizedList(new ArrayList<Request>());

    public List<Request> getRequests() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    private void keep(String call, String type, List<String> skus) {
        mRequests.add(new Request(call, type, skus == null ? Collections.<String>emptyList() : skus));
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static Bundle noPurchases() {
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        keep("isBillingSupported", type, null);
        return OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return isBillingSupported(apiVersion, packageName, type);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        // This stub always answers with an empty DETAILS_LIST, so no SKU gets details; the Play
        // Store service returns details for each SKU it knows.
        keep("getSkuDetails", type, skusBundle.getStringArrayList("ITEM_ID_LIST"));
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        keep("getBuyIntent", type, Collections.singletonList(sku));
        // This stub never gives a BUY_INTENT, and every purchase ends as USER_CANCELED; the Play
        // Store service returns a pending intent for its purchase screen.
        return response(USER_CANCELED);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku,
                                            String type, String developerPayload) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        keep("getPurchases", type, null);
        return noPurchases();
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        keep("getPurchaseHistory", type, null);
        return noPurchases();
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        keep("consumePurchase", null, null);
        return ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        keep("stub", type, null);
        return OK;
    }
}
