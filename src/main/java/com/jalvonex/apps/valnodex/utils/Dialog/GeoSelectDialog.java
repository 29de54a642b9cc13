/*
 * Shows a bottom-anchored dialog for picking an area from up to four nested levels, each level a
 * ListView filled from AreaStore by parent id, under a tab strip that names the pick made at each
 * level. onCreateView builds the adapters first, then initListData fills the lists, then
 * refreshView pushes the shared lists and picks into the adapters and the tab strip. initListData
 * rebuilds the path to a previously chosen area id. Item clicks reload the deeper lists, and the
 * first pick whose level has no children goes to the listener before the dialog closes. The four
 * lists, the four picks and currentTabPositin are shared state that every handler changes and
 * refreshView reads.
 */
package com.jalvonex.apps.valnodex.utils.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.AddressArea;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.view.SimpleTabStrip;

import java.util.ArrayList;
import java.util.List;

public class GeoSelectDialog extends DialogFragment {
    public static final String TAG = "GeoSelectDialog";
    /**
     * Bundle key for the starting area id; newIntance writes it and onCreate reads it back.
     */
    private static final String LASTGEOIDKEY = "lastGeoIdKey";
    private SimpleTabStrip simpleTabStrip;
    private View closeView;
    /**
     * One list per level, first to fourth; refreshView makes only the one matching
     * currentTabPositin visible.
     */
    private ListView listView1, listView2, listView3, listView4;

    private AreaStore areaStore;

    /**
     * The id travels in the arguments Bundle, while the listener is set directly on the instance.
     * A lastGeoId of 0 makes initListData start at the top level with nothing picked.
     */
    public static GeoSelectDialog newIntance(int lastGeoId, onFinishSelectLintener lintener) {
        GeoSelectDialog geoSelectDialog = new GeoSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(LASTGEOIDKEY, lastGeoId);
        geoSelectDialog.setArguments(bundle);
        geoSelectDialog.setFinishSelectLintener(lintener);
        return geoSelectDialog;
    }

    private int lastGeo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newIntance sets; an instance built without them has no Bundle
        // to read here.
        lastGeo = getArguments().getInt(LASTGEOIDKEY);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs once the dialog window exists and replaces the MATCH_PARENT width from
        // onCreateDialog with DPIUtil.getWidth(), keeping the height at content size.
        if (dialog != null)
            dialog.getWindow().setLayout(DPIUtil.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_geo_select, container, false);
        simpleTabStrip = (SimpleTabStrip) rootView.findViewById(R.id.tabStrip);
        simpleTabStrip.setTextSize(DPIUtil.dip2px(14));
        simpleTabStrip.setTextColor(getResources().getColor(R.color.too_app_color_black));
        simpleTabStrip.setIndicatorColor(getResources().getColor(R.color.app_theme_red));
        simpleTabStrip.setIndicatorHeight(DPIUtil.dip2px(2));
        listView1 = (ListView) rootView.findViewById(R.id.listview1);
        listView2 = (ListView) rootView.findViewById(R.id.listview2);
        listView3 = (ListView) rootView.findViewById(R.id.listview3);
        listView4 = (ListView) rootView.findViewById(R.id.listview4);
        closeView = rootView.findViewById(R.id.closeView);

        // The adapters copy the still-empty lists, so later changes to the lists only reach the
        // screen through refreshView calling refreshData.
        firstAdapter = new ListViewAdapter(firstList);
        secondAdapter = new ListViewAdapter(secondList);
        thridAdapter = new ListViewAdapter(thridList);
        fourthAdpater = new ListViewAdapter(fourthList);

        listView1.setAdapter(firstAdapter);
        listView2.setAdapter(secondAdapter);
        listView3.setAdapter(thridAdapter);
        listView4.setAdapter(fourthAdpater);

        // Must be created before initListData, which queries it right away.
        areaStore = new AreaStore(getActivity().getApplicationContext());

        // Order matters: the listeners reset visibility, initListData loads the lists and picks,
        // and refreshView then renders them.
        initOnclicklistener();
        initListData();
        refreshView();
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout's own background shows through the transparent window, and the window sits at
        // the bottom at full width; a touch outside cancels it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.x = 0;
        wlp.y = -1;
        window.setAttributes(wlp);
        return dialog;
    }

    private void initOnclicklistener() {
        // Starts with only the first level showing; refreshView may switch to another level
        // straight after.
        listView1.setVisibility(View.VISIBLE);
        listView2.setVisibility(View.GONE);
        listView3.setVisibility(View.GONE);
        listView4.setVisibility(View.GONE);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new first-level pick clears every deeper list and pick, so children of an
                // earlier path never appear under the new one.
                firstSelect = firstList.get(position);
                secondList.clear();
                thridList.clear();
                fourthList.clear();
                secondSelect = null;
                thridSelect = null;
                fourthSelect = null;
                secondList.addAll(areaStore.getAreasByPId(firstSelect.geoId));
                int lastGeoId = firstSelect.geoId;
                // An area with exactly one child skips that level and shows the child's children
                // instead. Example: area 5 whose only child is 50, and 50 has children 501 and
                // 502; secondList becomes [501, 502] and lastGeoId becomes 50.
                if (secondList.size() == 1) {
                    int geoid = secondList.get(0).geoId;
                    secondList.clear();
                    secondList.addAll(areaStore.getAreasByPId(geoid));
                    lastGeoId = geoid;
                }
                // No children (after any skip) means the pick is final; the reported id is the
                // skipped single child if there was one, else the clicked area.
                if (secondList.size() == 0) {
                    if (lintener != null)
                        lintener.onFinish(lastGeoId);
                    ToastUtils.show("选择完成");
                    dismiss();
                    return;
                }
                // Moves the tab strip and the visible list to the second level.
                currentTabPositin = 1;
                refreshView();
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same steps one level down, without the single-child skip: clear deeper state,
                // load children, then either finish on the picked id or show the third level.
                secondSelect = secondList.get(position);
                thridList.clear();
                fourthList.clear();
                thridSelect = null;
                fourthSelect = null;
                thridList.addAll(areaStore.getAreasByPId(secondSelect.geoId));
                if (thridList.size() == 0) {
                    if (lintener != null)
                        lintener.onFinish(secondSelect.geoId);
                    ToastUtils.show("选择完成");
                    dismiss();
                } else {
                    currentTabPositin = 2;
                    refreshView();
                }
            }
        });

        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Third-level pick: loads its children into the fourth list, or finishes on this
                // id when it has none.
                thridSelect = thridList.get(position);
                fourthList.clear();
                fourthSelect = null;
                fourthList.addAll(areaStore.getAreasByPId(thridSelect.geoId));
                if (fourthList.size() == 0) {
                    if (lintener != null)
                        lintener.onFinish(thridSelect.geoId);
                    ToastUtils.show("选择完成");
                    dismiss();
                } else {
                    currentTabPositin = 3;
                    refreshView();
                }
            }
        });

        listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The fourth level is the deepest, so any pick here finishes. refreshView runs
                // first so the mark shows on the chosen row until the dialog closes.
                fourthSelect = fourthList.get(position);
                refreshView();
                if (lintener != null)
                    lintener.onFinish(fourthSelect.geoId);
                ToastUtils.show("选择完成");
                dismiss();
            }
        });

        // Tapping a tab only changes which level is shown; picks and lists stay as they are.
        simpleTabStrip.setOnChangeListener(new SimpleTabStrip.ChangeTabListener() {
            @Override
            public void onChange(int position) {
                currentTabPositin = position;
                refreshView();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * May be null; every finish path checks it before calling onFinish.
     */
    private onFinishSelectLintener lintener;

    public void setFinishSelectLintener(onFinishSelectLintener lintener) {
        this.lintener = lintener;
    }

    public interface onFinishSelectLintener {
        void onFinish(int geoId);
    }

    private List<AddressArea> firstList = new ArrayList<>(), secondList = new ArrayList<>(),
            thridList = new ArrayList<>(), fourthList = new ArrayList<>();
    private AddressArea firstSelect, secondSelect, thridSelect, fourthSelect;
    private ListViewAdapter firstAdapter, secondAdapter, thridAdapter, fourthAdpater;
    /**
     * Index 0 to 3 of the level being shown; it is also the tab passed to the strip as selected.
     */
    private int currentTabPositin = 0;
    private void initListData() {
        // The do/while(false) lets each early case break straight out of the whole block.
        do {
            if (lastGeo == 0) {
                firstList.clear();
                firstList.addAll(makeDataGeo(areaStore.getAreasByPId(0)));
                break;
            }
            // The switch reads this list as ids from the top level downward, with index 0 the
            // first-level area; a null result falls back to a top-level start.
            List<Integer> areaList = areaStore.getAreaIdListById(lastGeo);
            if (areaList == null) {
                firstList.clear();
                firstList.addAll(makeDataGeo(areaStore.getAreasByPId(0)));
                break;
            }
            List<AddressArea> temp3;
            // The count sets how deep the restored path goes; zero or one id shows only the first
            // level with nothing picked.
            switch (areaList.size()) {
                case 0:
                case 1:
                    firstList.clear();
                    firstList.addAll(makeDataGeo(areaStore.getAreasByPId(0)));
                    break;
                case 2:
                    // getAreaById returns a list, and only its first entry is used as the pick.
                    secondSelect = areaStore.getAreaById(areaList.get(1)).get(0);
                    firstSelect = areaStore.getAreaById(areaList.get(0)).get(0);
                    firstList.clear();
                    firstList.addAll(makeDataGeo(areaStore.getAreasByPId(0)));
                    secondList.clear();
                    secondList.addAll(areaStore.getAreasByPId(firstSelect.geoId));
                    // With two ids, the first and second picks are restored and the second level
                    // is shown.
                    currentTabPositin = 1;
                    break;
                case 3:
                    temp3 = areaStore.getAreaById(areaList.get(2));
                    thridSelect = temp3.get(0);
                    secondSelect = areaStore.getAreaById(areaList.get(1)).get(0);
                    firstSelect = areaStore.getAreaById(areaList.get(0)).get(0);
                    firstList.clear();
                    firstList.addAll(makeDataGeo(areaStore.getAreasByPId(0)));
                    secondList.clear();
                    secondList.addAll(areaStore.getAreasByPId(firstSelect.geoId));
                    // When the first pick has one child, the second list holds grandchildren, so
                    // the third id is the pick marked there. Example: path [5, 50, 501] with 50
                    // the only child of 5; secondList becomes the children of 50 and 501 is
                    // marked.
                    if (secondList.size() == 1) {
                        // a single child level is skipped and its children shown instead
                        fourthSelect = null;
                        int geoid = secondList.get(0).geoId;
                        secondList.clear();
                        secondList.addAll(areaStore.getAreasByPId(geoid));
                        secondSelect = temp3.get(0);
                        currentTabPositin = 1;
                    } else {
                        // Without a skip, the path maps level by level: three lists are loaded and
                        // the third level is shown.
                        firstList.clear();
                        firstList.addAll(makeDataGeo(areaStore.getAreasByPId(0)));
                        secondList.clear();
                        secondList.addAll(areaStore.getAreasByPId(firstSelect.geoId));
                        thridList.clear();
                        thridList.addAll(areaStore.getAreasByPId(secondSelect.geoId));
                        currentTabPositin = 2;
                    }
                    break;
                case 4:
                    List<AddressArea> temp4 = areaStore.getAreaById(areaList.get(3));
                    fourthSelect = temp4.get(0);
                    temp3 = areaStore.getAreaById(areaList.get(2));
                    thridSelect = temp3.get(0);
                    secondSelect = areaStore.getAreaById(areaList.get(1)).get(0);
                    firstSelect = areaStore.getAreaById(areaList.get(0)).get(0);
                    firstList.clear();
                    firstList.addAll(makeDataGeo(areaStore.getAreasByPId(0)));
                    secondList.clear();
                    secondList.addAll(areaStore.getAreasByPId(firstSelect.geoId));
                    // The same shift for a four-id path: the third and fourth ids become the picks
                    // of the second and third lists, the fourth list stays empty and the third
                    // level is shown.
                    if (secondList.size() == 1) {
                        // a single child level is skipped and its children shown instead
                        fourthSelect = null;
                        int geoid = secondList.get(0).geoId;
                        secondList.clear();
                        secondList.addAll(areaStore.getAreasByPId(geoid));
                        secondSelect = temp3.get(0);

                        thridList.clear();
                        thridList.addAll(areaStore.getAreasByPId(secondSelect.geoId));
                        thridSelect = temp4.get(0);
                        currentTabPositin = 2;
                    } else {
                        // Without a skip, all four lists are loaded from the restored picks and
                        // the fourth level is shown.
                        thridList.clear();
                        thridList.addAll(areaStore.getAreasByPId(secondSelect.geoId));
                        fourthList.clear();
                        fourthList.addAll(areaStore.getAreasByPId(thridSelect.geoId));
                        currentTabPositin = 3;
                    }
                    break;
                default:
                    break;
            }
        } while (false);
    }

    private void refreshView() {
        // Tab titles are built only for non-empty lists, so the tab count equals the number of
        // loaded levels. A level with no pick gets the fixed placeholder title instead of an area
        // name.
        List<String> strings = new ArrayList<>();
        if (firstList.size() != 0) {
            if (firstSelect == null)
                strings.add("请选择");
            else
                strings.add(firstSelect.name);
        }
        if (secondList.size() != 0) {
            if (secondSelect == null)
                strings.add("请选择");
            else
                strings.add(secondSelect.name);
        }
        if (thridList.size() != 0) {
            if (thridSelect == null)
                strings.add("请选择");
            else
                strings.add(thridSelect.name);
        }
        if (fourthList.size() != 0) {
            if (fourthSelect == null)
                strings.add("请选择");
            else
                strings.add(fourthSelect.name);
        }
        simpleTabStrip.refreshTab(strings, currentTabPositin);

        // Each adapter copies its list and gets its pick, so its rows can mark the chosen area.
        firstAdapter.refreshData(firstList, firstSelect);
        secondAdapter.refreshData(secondList, secondSelect);
        thridAdapter.refreshData(thridList, thridSelect);
        fourthAdpater.refreshData(fourthList, fourthSelect);
        int position;
        // Scrolls the visible list to its pick, matched by geoId; if the pick is not in the list
        // it scrolls to row 0.
        switch (currentTabPositin) {
            case 0:
                if (firstSelect != null) {
                    position = 0;
                    for (int i = 0; i < firstList.size(); i++) {
                        if (firstList.get(i).geoId == firstSelect.geoId) {
                            position = i;
                            break;
                        }
                    }
                    listView1.setSelection(position);
                }
                listView1.setVisibility(View.VISIBLE);
                listView2.setVisibility(View.GONE);
                listView3.setVisibility(View.GONE);
                listView4.setVisibility(View.GONE);
                break;
            case 1:
                if (secondSelect != null) {
                    position = 0;
                    for (int i = 0; i < secondList.size(); i++) {
                        if (secondList.get(i).geoId == secondSelect.geoId) {
                            position = i;
                            break;
                        }
                    }
                    listView2.setSelection(position);
                }
                listView1.setVisibility(View.GONE);
                listView2.setVisibility(View.VISIBLE);
                listView3.setVisibility(View.GONE);
                listView4.setVisibility(View.GONE);
                break;
            case 2:
                if (thridSelect != null) {
                    position = 0;
                    for (int i = 0; i < thridList.size(); i++) {
                        if (thridList.get(i).geoId == thridSelect.geoId) {
                            position = i;
                            break;
                        }
                    }
                    listView3.setSelection(position);
                }
                listView1.setVisibility(View.GONE);
                listView2.setVisibility(View.GONE);
                listView3.setVisibility(View.VISIBLE);
                listView4.setVisibility(View.GONE);
                break;
            case 3:
                if (fourthSelect != null) {
                    position = 0;
                    for (int i = 0; i < fourthList.size(); i++) {
                        if (fourthList.get(i).geoId == fourthSelect.geoId) {
                            position = i;
                            break;
                        }
                    }
                    listView4.setSelection(position);
                }
                listView1.setVisibility(View.GONE);
                listView2.setVisibility(View.GONE);
                listView3.setVisibility(View.GONE);
                listView4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Changes the given list in place and returns it; null is returned as is. The first area whose
     * name contains the fixed fragment is moved to the front, so it heads the first-level list.
     */
    private List<AddressArea> makeDataGeo(List<AddressArea> addressAreas) {
        if (addressAreas != null) {
            int n = addressAreas.size();
            for (int i = 0; i < n; i++) {
                if (addressAreas.get(i).name.contains("北京")) {
                    AddressArea addressArea = addressAreas.get(i);
                    // Removing and reinserting at 0 shifts the indices, so the loop stops at the
                    // first match.
                    addressAreas.remove(i);
                    addressAreas.add(0, addressArea);
                    break;
                }
            }
        }
        return addressAreas;
    }

    /**
     * Keeps its own copy of the rows plus the pick; a row counts as chosen when its geoId equals
     * the pick's.
     */
    class ListViewAdapter extends BaseAdapter {
        List<AddressArea> addressAreaList = new ArrayList<>();
        private AddressArea selectAddress;

        ListViewAdapter(List<AddressArea> addressAreas) {
            addressAreaList.addAll(addressAreas);
        }

        public void refreshData(List<AddressArea> addressAreas, AddressArea selectAddress) {
            this.selectAddress = selectAddress;
            addressAreaList.clear();
            addressAreaList.addAll(addressAreas);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return addressAreaList.size();
        }

        @Override
        public Object getItem(int position) {
            return addressAreaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row is inflated only when there is no view to reuse; its holder is stored as
            // the tag so a reused row skips the findViewById lookups.
            if (null == convertView) {
                holder = new Holder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_geo_select_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.cityName);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imgSelect);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            AddressArea addressArea = (AddressArea) getItem(position);
            // Mark and text color are reset on every bind because rows are reused; without this a
            // recycled row could keep the chosen look.
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setText(addressArea.name);
            holder.textView.setTextColor(getResources().getColor(R.color.app_body_text_color));
            if (selectAddress != null && addressArea.geoId == selectAddress.geoId) { //选中状态
                holder.imageView.setVisibility(View.VISIBLE);
                holder.textView.setTextColor(getResources().getColor(R.color.app_theme_red));
            }
            return convertView;
        }
    }

    /**
     * Caches a row's mark image and name text for reuse in getView.
     */
    class Holder {
        ImageView imageView;
        TextView textView;
    }
}
