/*
 * Loads shipping addresses page by page through IAddressApi. It parses each JSON reply into
 * MAddressList rows that carry edit and delete click handlers, and passes them to the view. The
 * shared addressInput field holds the current page request: start replaces it with a fresh one,
 * loadNext advances it, and a failed later page steps it back one page. Each load callback
 * compares the input it captured with addressInput, so a reply to a replaced request is dropped.
 * start must run before loadNext, because loadNext advances the existing addressInput.
 */
package com.jalvonex.apps.valnodex.address;

import android.view.View;

import com.jalvonex.apps.valnodex.address.data.AddressGetAllAddressAddressListElementO;
import com.jalvonex.apps.valnodex.address.data.AddressGetAllAddressOutputData;
import com.jalvonex.apps.valnodex.dataApi.AddressInput;
import com.jalvonex.apps.valnodex.dataApi.remote.IAddressApi;
import com.jalvonex.apps.valnodex.dataApi.remote.IBaseApi;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressListPresenter implements AddressListContract.Presenter {

    private AddressInput addressInput;
    /**
     * Rows per page. It is passed to AddressInput as a string and later read back through
     * getPageSize for the footer check.
     */
    private int pageSize = 10;
    private IAddressApi iAddressApi;
    private AddressListContract.View addressView;

    public AddressListPresenter(AddressListContract.View addressView, IAddressApi iAddressApi) {
        this.iAddressApi = iAddressApi;
        this.addressView= addressView;
        // Registers itself with the view, so the view can call back into loadNext, refreshLoad and
        // delAddress.
        this.addressView.setPresenter(this);
    }

    @Override
    public void start() {
        // Builds a new input object, so any reply still in flight for the old input fails the
        // identity check in load and is ignored.
        addressInput = new AddressInput(""+pageSize);
        load();
    }

    @Override
    public void loadNext() {
        addressInput.nextPage();
        load();
    }

    @Override
    public void refreshLoad() {
        addressView.removeAll();
        addressView.displayProgress();
        addressView.hideEmpty();
        addressView.hideListView();
        start();
    }

    /**
     * Rebuilds a request for a given page by starting from a fresh input and calling nextPage
     * until getPageNumber is no longer below pageNumber. For example, after page 3 fails it is
     * called with 2. If pageNumber is not above the starting page, the fresh input is returned as
     * is.
     */
    private AddressInput inputAtPage(int pageNumber) {
        AddressInput input = new AddressInput(""+pageSize);
        while (Integer.valueOf(input.getPageNumber()) < pageNumber) {
            input.nextPage();
        }
        return input;
    }

    private void load() {
        // Captured so both callbacks can tell whether this request is still the current one. The
        // check is by reference, not by page number.
        final AddressInput input = addressInput;
        iAddressApi.getAddressList(input, new IBaseApi.LoadCallback() {
            @Override
            public void onSuccess(String result) {
                if (input != addressInput) {
                    return;
                }
                if(addressInput.isFirst() && addressView.isActive()){
                    addressView.hideProgress();
                }
                // Only the data element of the reply is handed to Gson.
                AddressGetAllAddressOutputData outputData = JsonParserUtil.getGson().fromJson(JsonParserUtil.getDataElement(result), AddressGetAllAddressOutputData.class);

                List<MAddressList> list = getMAddressByRemote(outputData);
                // An empty page is routed to onError. On any page but the first this stops the
                // more indicator, steps back a page and shows a toast.
                if(list==null || list.size()==0){
                    onError("没有记录");
                }else{
                    addressView.displayListView();
                    addressView.refreshAdd(list);
                    addressView.stopMore();

                    // Decides the footer from the total count. With totalCount 25 and size 10,
                    // page 2 gives 25 <= 20, which is false, so displayMore runs. Page 3 gives 25
                    // <= 30, so hideMore runs.
                    int size = Integer.valueOf(addressInput.getPageSize());
                    int no = Integer.valueOf(addressInput.getPageNumber());
                    if(outputData.getTotalCount().intValue()<=size*no){
                        addressView.hideMore();
                    }else{
                        addressView.displayMore();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (input != addressInput) {
                    return;
                }
                // Errors on later pages stop the more indicator and step back a page for retry.
                if(input.isFirst() && addressView.isActive()){
                    addressView.showErrorMsg(errorMsg);
                    addressView.hideProgress();
                } else if (!input.isFirst()) {
                    addressView.stopMore();
                    addressInput = inputAtPage(Integer.valueOf(input.getPageNumber()) - 1);
                    if (addressView.isActive()) {
                        addressView.showToast(errorMsg);
                    }
                }
            }
        });
    }

    @Override
    public void delAddress(String addressId) {
        // Neither callback checks isActive. A successful delete reloads the list from a fresh
        // first-page request through refreshLoad.
        iAddressApi.deleteAddress(addressId,new IBaseApi.LoadCallback() {
            @Override
            public void onSuccess(String result) {
                addressView.showToast("删除成功");
                refreshLoad();
            }

            @Override
            public void onError(String errorMsg) {
                addressView.showToast(errorMsg);
            }
        });
    }

    /**
     * Remote到UI层（MAddressList）
     */
    private List<MAddressList> getMAddressByRemote(AddressGetAllAddressOutputData outputData){

        // A missing or empty list returns null, which load treats as an empty page.
        if(outputData.getAddressList()==null || outputData.getAddressList().size()==0)
            return null;

        List<MAddressList> list = new ArrayList<>();

        int num = outputData.getAddressList().size();
        for(int i=0;i<num;i++){
            final AddressGetAllAddressAddressListElementO elementO = outputData.getAddressList().get(i);

            // The row shows contactWay as its phone and addrDetail as its text. The edit handler
            // instead passes mobileNumber, addrLine1 and lastGeoID, which the edit screen needs.
            // elementO is final so that both listeners capture this element.
            MAddressList list1 = new MAddressList(elementO.getShipAddrID().toString(),elementO.getReceiver(),
                    elementO.getContactWay(),elementO.getAddrDetail(),
                    AssertUtil.assertTrue(elementO.getIsDefault()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addressView.intentToEdit(elementO.getShipAddrID(), elementO.getReceiver(),
                                    elementO.getMobileNumber(), elementO.getAddrLine1(),
                                    elementO.getLastGeoID(), AssertUtil.assertTrue(elementO.getIsDefault()));
                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressView.showDelDialog(elementO.getShipAddrID().toString());
                }
            }
            );

            list.add(list1);
        }

        return list ;
    }

}
