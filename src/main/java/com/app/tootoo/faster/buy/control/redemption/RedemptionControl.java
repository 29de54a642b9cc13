/*
 * Flattens a list of promotions, each holding detail goods, into one running position per good,
 * and builds the display beans an expandable list needs from it. Position p falls in the first
 * promotion whose running detail total exceeds p. Selection lives in each detail's `isAdd` flag:
 * `onClickCheck` edits it on the kept list, and `getGoodsInfo` builds a fresh `RedemptionBean`
 * from it on every call. So the checkbox state shown always comes from that flag.
 * `ReAdapterControl` exposes these operations through `RedemptionAdapterListener`, with one group
 * per good and its gift-box items as children.
 */
package com.app.tootoo.faster.buy.control.redemption;

import android.content.Context;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarChangeListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarDetailElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftboxItemsElementO;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.buy.utils.RedemptionAdapterListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RedemptionControl {
	/**
	 * Order matters: list order and each promotion's detail order define every position below.
	 */
	private List<ShoppingGoodsShoppingCarChangeListElementO> changeGoodList;
	
	public List<ShoppingGoodsShoppingCarChangeListElementO> getChangeGoodList() {
		return changeGoodList;
	}

	
	public RedemptionControl(List<ShoppingGoodsShoppingCarChangeListElementO> changeGoodList) {
		// The list passed in is kept as is, and `onClickCheck` writes `isAdd` on its elements.
		this.changeGoodList=changeGoodList;
	}
	
	/**
	 * 点击按钮
	 * @param ischecked 选中状态
	 * @param position 数据位置
	 * @return 是否选择成功
	 */
	public  boolean onClickCheck(boolean ischecked,int position){
		// If position is past the end, this is `0L` and the detail lookup on the next line returns
		// null.
		Long promotionid=getPromotionIdIdForPosition(position);//Group在当前列表中的id
		Long goodsid=getGoodsDetailForPosition(position).getGoodsId();
		boolean selectsuccess=true;
		//选中
		if(ischecked){
			// Counts goods already added in this promotion before deciding; e.g. with `mzGiftNum`
			// 2 and two details already `"1"`, the check is refused and nothing changes.
			int num=0;
			for(int i=0;i<changeGoodList.size();i++){
				if(promotionid.equals(changeGoodList.get(i).getPromotionId())){
					for(int j=0;j<changeGoodList.get(i).getDetail().size();j++){
						if(changeGoodList.get(i).getDetail().get(j).getIsAdd().equals("1")){
							num++;
						}
					}
					if(num>=changeGoodList.get(i).getMzGiftNum()){
						selectsuccess=false;
					}else{
						for(int j=0;j<changeGoodList.get(i).getDetail().size();j++){
							// Every detail in the promotion with the same goods id is marked, not
							// only the one at this position.
							if(goodsid.equals(changeGoodList.get(i).getDetail().get(j).getGoodsId())){
								changeGoodList.get(i).getDetail().get(j).setIsAdd("1");
								selectsuccess=true;
							}
						}
					}
					// Only the first promotion with a matching id is handled; if none matches, the
					// result stays true.
					break;
				}
			}
			return selectsuccess;
		}else{
			//取消
			for(int i=0;i<changeGoodList.size();i++){	
				if(promotionid.equals(changeGoodList.get(i).getPromotionId())){
					for(int j=0;j<changeGoodList.get(i).getDetail().size();j++){
						if(goodsid.equals(changeGoodList.get(i).getDetail().get(j).getGoodsId())){
							// Unchecking has no limit, so it always reports success.
							changeGoodList.get(i).getDetail().get(j).setIsAdd("0");
							selectsuccess=true;
						}
					}
					break;
				}
			}
		}
		return selectsuccess;
	}
	
	/**
	 * 获取最多可选个数
	 */
	public Long getChangeMaxNum(int position){
		Long maxNum=0l;
		Long promotionid=getPromotionIdIdForPosition(position);
   		// There is no break, so when several entries share the id, the last one's limit is used;
   		// with no match the result is `0`.
   		for(int i=0;i<changeGoodList.size();i++){
   			if(promotionid.equals(changeGoodList.get(i).getPromotionId())){
   				maxNum=changeGoodList.get(i).getMzGiftNum();
   			}
   		}
   		return maxNum;
	}
	
	/**
	 * 获取换购商品名称
	 * @return 换购商品名称
	 */
	public String getRedemptionName(int position){
		String redemptionName="";
		Long promocurrid=0l;//Group在当前列表中的id
    	Long promoptid=0l;//Group在上一个列表中的id
    	promocurrid=getPromotionIdIdForPosition(position);
       	if(position-1>=0){
       		promoptid=getPromotionIdIdForPosition(position-1);
       	}else{
       		// Position 0 is compared with `-1`, which no promotion id equals here, so the first
       		// row always gets its name.
       		promoptid=-1l;//标记头数据
       	}
       	// Equal ids mean this row continues the previous row's promotion, so no header name is
       	// returned; e.g. with detail sizes [2,3], position 2 gets the second promotion's name and
       	// position 3 gets `""`.
       	if(promoptid==promocurrid || (promoptid!=null && promoptid.equals(promocurrid))){
       		return "";
       	}else{
			for(int i=0;i<changeGoodList.size();i++){
				if(promocurrid.equals(changeGoodList.get(i).getPromotionId())){
					redemptionName=changeGoodList.get(i).getPromotionName();
					break;
				}	
			}
       	}
		return redemptionName;
	}

	/**
	 * 获取按照组为单位添加后在position位置上面的组id
	 */
	private Long getPromotionIdIdForPosition(int position){
		Long promotionid=0l;
		int num=0;
		
		// Running total of detail counts; e.g. with sizes [2,3], position 3 fails at total 2 and
		// matches at 5, so the second promotion is used; out-of-range positions return `0L`.
		for(int i=0;i<changeGoodList.size();i++){
			num+=changeGoodList.get(i).getDetail().size();
			if(position<num){
				promotionid=changeGoodList.get(i).getPromotionId();
				break;
			}
		}
		return promotionid;
	}
	
	/**
	 * 获取按照组为单位添加后在position位置的商品数据
	 */
	private ShoppingGoodsShoppingCarDetailElementO getGoodsDetailForPosition(int position){
		ShoppingGoodsShoppingCarDetailElementO detailElementO=null;
		int num=0;
		for(int i=0;i<changeGoodList.size();i++){
			num+=changeGoodList.get(i).getDetail().size();
			if(position<num){
				// `size + position - num` is the index inside the matched promotion; with sizes
				// [2,3] and position 3, it is 3 + 3 - 5 = 1.
				detailElementO=changeGoodList.get(i).getDetail().get(changeGoodList.get(i).getDetail().size()+position-num);
				break;
			}
		}
		return detailElementO;
	}
	
	/**
	 * 将商品数据转换为换购对象
	 */
	private RedemptionBean getGoodsToBean(ShoppingGoodsShoppingCarDetailElementO goodsDetailElementO){
		// A new bean is built on every call, so edits to the returned bean never reach
		// `changeGoodList`.
		RedemptionBean redemptionBean = new RedemptionBean();
		redemptionBean.setGoodsid(goodsDetailElementO.getGoodsId().toString());
		redemptionBean.setGoodsName(goodsDetailElementO.getGoodsTitle());
		redemptionBean.setGoodsNum(goodsDetailElementO.getGoodsNum().toString());
		redemptionBean.setGoodsPrice(goodsDetailElementO.getPromotionPrice().toString());
		redemptionBean.setGoodsskuid(goodsDetailElementO.getSkuId().toString());
		redemptionBean.setImgPath(goodsDetailElementO.getPicPath());
		// Goods type `"1"`, which makes the row's checkbox tappable in the adapter, is set only
		// when both status fields match; otherwise the type is left unset here.
		if("6".equals(goodsDetailElementO.getGoodsOStatus()) && Constant.GoodsStatus.SHOPPING_NORMAL.equals(goodsDetailElementO.getGoodsStatus())){
			redemptionBean.setGoodsType("1");
		}
		//是否选中(默认商品自身的配置)
		if(AssertUtil.assertTrue(goodsDetailElementO.getIsAdd())){
			redemptionBean.setIschecked(true);
		}else{
			redemptionBean.setIschecked(false);
		}
		ArrayList<RedemptionBean.RdBoxBean> boxBeans=new ArrayList<RedemptionBean.RdBoxBean>();
		// A null gift-box list gives an empty box list, so the child count is 0 instead of
		// failing.
		if(goodsDetailElementO.getGiftboxItems()!=null){
			for(int i=0;i<goodsDetailElementO.getGiftboxItems().size();i++){
				RedemptionBean.RdBoxBean boxBean=new RedemptionBean.RdBoxBean();
				boxBean.setImgPath((goodsDetailElementO.getGiftboxItems().get(i)).getPicPath());
				boxBean.setGoodsNum((goodsDetailElementO.getGiftboxItems().get(i)).getAmount().toString());
				boxBean.setGoodsName((goodsDetailElementO.getGiftboxItems().get(i)).getGoodsTitle());
				boxBeans.add(boxBean);
			}
		}
		redemptionBean.setBoxBeans(boxBeans);
		return redemptionBean;
	}
	
	/**
	 * 获取单位为组的adapter的count
	 */
	public int getAdapterCount(){
		// One group per detail good across all promotions, matching the positions the lookups
		// above resolve.
		int count=0;
		for(int i=0;i<changeGoodList.size();i++){
			count+=changeGoodList.get(i).getDetail().size();
		}
		return count;
	}
	
	/**
	 * 获取每组要显示的儿子个数
	 * @param position 组位置
	 * @return 儿子个数
	 */
	public int getChildCount(int position){
		// Builds the whole bean only to count its box items.
		RedemptionBean redemptionBean = getGoodsInfo(position);
		return redemptionBean.getBoxBeans().size();
	}
	
	/**
	 * 获取商品数据
	 */
	public RedemptionBean getGoodsInfo(int position){
		RedemptionBean redemptionBean=getGoodsToBean(getGoodsDetailForPosition(position));
		return redemptionBean;
	}
	
	/**
	 * `childindex` must be below `getChildCount(position)`, or `List.get` throws.
	 */
	public RedemptionBean.RdBoxBean getChangeDetailBoxItem(int position,int childindex){
		RedemptionBean redemptionBean = getGoodsInfo(position);
		return redemptionBean.getBoxBeans().get(childindex);
	}
	
	/**
	 * 页面Adapter的控制者
	 */
	public static class ReAdapterControl implements RedemptionAdapterListener{
		private RedemptionControl redemptionControl;
		public ReAdapterControl(RedemptionControl redemptionControl){
			this.redemptionControl=redemptionControl;
		}

		@Override
		public int getGroupCount() {
			return redemptionControl.getAdapterCount();
		}

		@Override
		public int getChildrenCount(int position) {
			return redemptionControl.getChildCount(position);
		}

		@Override
		public Object getGroup(int position) {
			return redemptionControl.getGoodsInfo(position);
		}

		@Override
		public Object getChild(int position,int position2) {
			return redemptionControl.getChangeDetailBoxItem(position,position2);
		}

		@Override
		public boolean checkBoxOnClickListener(boolean ischecked, int position) {
			return redemptionControl.onClickCheck(ischecked,position);
		}

		@Override
		public void showToast(Context context,int position) {
			// Shown after a refused check; the number is the promotion limit from
			// `getChangeMaxNum`.
			Toast.makeText(context, "本场最多换购 "+redemptionControl.getChangeMaxNum(position)+"个", Toast.LENGTH_SHORT).show();		
		}

		@Override
		public String getRedemptionType(int position) {
			return redemptionControl.getRedemptionName(position);
		}
		
	}
	
	
	
}
