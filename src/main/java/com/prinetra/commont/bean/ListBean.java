/*
 * Gathers the reply wrappers used across the app: each nested class extends Base_Bean and adds
 * only a typed result field, plus a notice in GetVipPayItemList. Choosing a nested class fixes
 * what type result is read into, a single bean, a list or a nested ResultBean. GetYsRule and
 * Shujiaggs add nothing, so they carry only what Base_Bean provides. The outer class holds no
 * state itself, and every setter stores the reference it is given, so lists are shared with
 * whoever set them.
 */
package com.prinetra.commont.bean;

import com.prinetra.author.bean.Author_User;
import com.prinetra.author.bean.DingyueResult;
import com.prinetra.author.bean.FeeInfo;
import com.prinetra.author.bean.FeeListItem;

import java.util.List;

/**
 * 各接口的应答类型：{"status":1,"message":"","result":...,"pagesize":N}，
 * 每个内部类只是 result 的类型不同。
 */
public class ListBean {

	/**
	 * 书籍列表
	 */
	@SuppressWarnings("serial")
	public static class BookList extends Base_Bean {

		/**
		 * Null until set, so callers must treat a null result separately from an empty list.
		 */
		private List<Bean_Book> result;

		public List<Bean_Book> getResult() {
			return result;
		}

		public void setResult(List<Bean_Book> result) {
			this.result = result;
		}
	}

	/**
	 * 书城版块列表（首页、排行、限免）
	 */
	@SuppressWarnings("serial")
	public static class BookHomeList extends Base_Bean {

		/**
		 * Each element is a Bean_HomeList section; the reference is kept as set, not copied.
		 */
		private List<Bean_HomeList> result;

		public List<Bean_HomeList> getResult() {
			return result;
		}

		public void setResult(List<Bean_HomeList> result) {
			this.result = result;
		}
	}

	/**
	 * 书籍详情 / 最近阅读 / 整本购买
	 */
	@SuppressWarnings("serial")
	public static class BookResult extends Base_Bean {

		/**
		 * A single Bean_Book, not a list, since each of these replies carries one book.
		 */
		private Bean_Book result;

		public Bean_Book getResult() {
			return result;
		}

		public void setResult(Bean_Book result) {
			this.result = result;
		}
	}

	/**
	 * 分类、同类书、继续阅读
	 */
	@SuppressWarnings("serial")
	public static class BookShop extends Base_Bean {

		/**
		 * Holds Bean_BookShopV1 items; unlike BookList, the elements here are not Bean_Book.
		 */
		private List<Bean_BookShopV1> result;

		public List<Bean_BookShopV1> getResult() {
			return result;
		}

		public void setResult(List<Bean_BookShopV1> result) {
			this.result = result;
		}
	}

	/**
	 * 章节内容
	 */
	@SuppressWarnings("serial")
	public static class BookChapterRes extends Base_Bean {

		/**
		 * One Bean_Chapter for a single chapter body; BookChapteList below reuses the same type
		 * for catalogue entries.
		 */
		private Bean_Chapter result;

		public Bean_Chapter getResult() {
			return result;
		}

		public void setResult(Bean_Chapter result) {
			this.result = result;
		}
	}

	/**
	 * 章节目录
	 */
	@SuppressWarnings("serial")
	public static class BookChapteList extends Base_Bean {

		/**
		 * Same Bean_Chapter type as BookChapterRes, so catalogue entries and full chapters share
		 * one class.
		 */
		private List<Bean_Chapter> result;

		public List<Bean_Chapter> getResult() {
			return result;
		}

		public void setResult(List<Bean_Chapter> result) {
			this.result = result;
		}
	}

	/**
	 * 书评列表
	 */
	@SuppressWarnings("serial")
	public static class BookCommentList extends Base_Bean {

		/**
		 * Null until set; an empty list and a missing result are different states for callers.
		 */
		private List<Bean_Comment> result;

		public List<Bean_Comment> getResult() {
			return result;
		}

		public void setResult(List<Bean_Comment> result) {
			this.result = result;
		}
	}

	/**
	 * 书评回复列表
	 */
	@SuppressWarnings("serial")
	public static class CommentReplyList extends Base_Bean {

		/**
		 * Elements are Bean_Reply, each holding four string fields.
		 */
		private List<Bean_Reply> result;

		public List<Bean_Reply> getResult() {
			return result;
		}

		public void setResult(List<Bean_Reply> result) {
			this.result = result;
		}
	}

	/**
	 * 搜索热词
	 */
	@SuppressWarnings("serial")
	public static class HotKeysList extends Base_Bean {

		/**
		 * Bean_HotKeys entries kept in the order set; nothing here sorts or filters them.
		 */
		private List<Bean_HotKeys> result;

		public List<Bean_HotKeys> getResult() {
			return result;
		}

		public void setResult(List<Bean_HotKeys> result) {
			this.result = result;
		}
	}

	/**
	 * 限免时间戳
	 */
	@SuppressWarnings("serial")
	public static class DiscountTs extends Base_Bean {

		/**
		 * Reuses Bean_HomeList as a single object rather than a list, unlike BookHomeList.
		 */
		private Bean_HomeList result;

		public Bean_HomeList getResult() {
			return result;
		}

		public void setResult(Bean_HomeList result) {
			this.result = result;
		}
	}

	/**
	 * 书架推荐
	 */
	@SuppressWarnings("serial")
	public static class GetuserstoretuijianClient extends Base_Bean {

		/**
		 * A list, even though the sibling TuiJianClient carries a single item.
		 */
		private List<Bean_Getuserstoretuijian> result;

		public List<Bean_Getuserstoretuijian> getResult() {
			return result;
		}

		public void setResult(List<Bean_Getuserstoretuijian> result) {
			this.result = result;
		}
	}

	/**
	 * 推荐活动
	 */
	@SuppressWarnings("serial")
	public static class TuiJianClient extends Base_Bean {

		/**
		 * A single Bean_TuiJian, so one reply carries at most one promotion.
		 */
		private Bean_TuiJian result;

		public Bean_TuiJian getResult() {
			return result;
		}

		public void setResult(Bean_TuiJian result) {
			this.result = result;
		}
	}

	/**
	 * 包年活动
	 */
	@SuppressWarnings("serial")
	public static class YearlyClient extends Base_Bean {

		/**
		 * One Bean_YearlyClient, whose fields mirror Bean_TuiJian plus two more.
		 */
		private Bean_YearlyClient result;

		public Bean_YearlyClient getResult() {
			return result;
		}

		public void setResult(Bean_YearlyClient result) {
			this.result = result;
		}
	}

	/**
	 * 月票排名
	 */
	@SuppressWarnings("serial")
	public static class GetYuepPaoTop50_ extends Base_Bean {

		/**
		 * A single Bean_GetYuepPaoTop50 object rather than a list.
		 */
		private Bean_GetYuepPaoTop50 result;

		public Bean_GetYuepPaoTop50 getResult() {
			return result;
		}

		public void setResult(Bean_GetYuepPaoTop50 result) {
			this.result = result;
		}
	}

	/**
	 * 隐私政策版本
	 */
	@SuppressWarnings("serial")
	public static class GetYinsiVersion extends Base_Bean {

		/**
		 * Bean_Yinsi holds only an int version, which reads 0 if never set.
		 */
		private Bean_Yinsi result;

		public Bean_Yinsi getResult() {
			return result;
		}

		public void setResult(Bean_Yinsi result) {
			this.result = result;
		}
	}

	/**
	 * 注销说明
	 */
	@SuppressWarnings("serial")
	public static class GetLogoutDesc extends Base_Bean {

		private Bean_LogoutInfo result;

		public Bean_LogoutInfo getResult() {
			return result;
		}

		public void setResult(Bean_LogoutInfo result) {
			this.result = result;
		}
	}

	/**
	 * 用户余额
	 */
	@SuppressWarnings("serial")
	public static class UserPayUserpoint extends Base_Bean {

		/**
		 * Typed as the nested ResultBean below, so this balance shape belongs to this reply type
		 * only.
		 */
		private ResultBean result;

		public ResultBean getResult() {
			return result;
		}

		public void setResult(ResultBean result) {
			this.result = result;
		}

		/**
		 * Static, so it is created without an outer instance; it shares its simple name with
		 * GetPayClient.ResultBean, so code naming it needs the outer class as well.
		 */
		public static class ResultBean extends Base_Bean {

			/**
			 * Text here, as in Bean_User, so comparisons need parsing.
			 */
			private String userpoint;
			private String letterurl;
			/**
			 * A primitive boolean, so a value never set reads as false; its getter takes the
			 * isIsmemberletter form.
			 */
			private boolean ismemberletter;

			public String getUserpoint() {
				return userpoint;
			}

			public void setUserpoint(String userpoint) {
				this.userpoint = userpoint;
			}

			public String getLetterurl() {
				return letterurl;
			}

			public void setLetterurl(String letterurl) {
				this.letterurl = letterurl;
			}

			public boolean isIsmemberletter() {
				return ismemberletter;
			}

			public void setIsmemberletter(boolean ismemberletter) {
				this.ismemberletter = ismemberletter;
			}
		}
	}

	/**
	 * 充值配置
	 */
	@SuppressWarnings("serial")
	public static class GetPayClient extends Base_Bean {

		/**
		 * Its ResultBean is a different class from UserPayUserpoint.ResultBean despite the same
		 * name.
		 */
		private ResultBean result;

		public ResultBean getResult() {
			return result;
		}

		public void setResult(ResultBean result) {
			this.result = result;
		}

		/**
		 * android 为充值页配置的 JSON 文本（Bean_GMtab）。
		 */
		public static class ResultBean extends Base_Bean {

			/**
			 * Held as raw text; malformed content is not caught here but only when that text is
			 * parsed later.
			 */
			private String android;

			public String getAndroid() {
				return android;
			}

			public void setAndroid(String android) {
				this.android = android;
			}
		}
	}

	/**
	 * 包月状态
	 */
	@SuppressWarnings("serial")
	public static class User_Baoyue extends Base_Bean {

		/**
		 * BaoyueStatus is kept as a single object.
		 */
		private BaoyueStatus result;

		public BaoyueStatus getResult() {
			return result;
		}

		public void setResult(BaoyueStatus result) {
			this.result = result;
		}
	}

	/**
	 * 会员状态
	 */
	@SuppressWarnings("serial")
	public static class User_Vip extends Base_Bean {

		/**
		 * Bean_MonthlyVip carries isvip, endtime and monthcount; the ints read 0 when never set.
		 */
		private Bean_MonthlyVip result;

		public Bean_MonthlyVip getResult() {
			return result;
		}

		public void setResult(Bean_MonthlyVip result) {
			this.result = result;
		}
	}

	/**
	 * 签到状态
	 */
	@SuppressWarnings("serial")
	public static class User_Sign extends Base_Bean {

		/**
		 * Both sign flags inside default to 0 if never set.
		 */
		private GetTodaySignInfo_Bean result;

		public GetTodaySignInfo_Bean getResult() {
			return result;
		}

		public void setResult(GetTodaySignInfo_Bean result) {
			this.result = result;
		}
	}

	/**
	 * 绑定信息
	 */
	@SuppressWarnings("serial")
	public static class User_Bind extends Base_Bean {

		/**
		 * Carries only the bound phone number string.
		 */
		private Bean_User_Bind result;

		public Bean_User_Bind getResult() {
			return result;
		}

		public void setResult(Bean_User_Bind result) {
			this.result = result;
		}
	}

	/**
	 * 消费记录
	 */
	@SuppressWarnings("serial")
	public static class GetConsumeLog extends Base_Bean {

		/**
		 * Entries keep the order set; creatdatetime in each is a long, the other values strings.
		 */
		private List<GetConsumeLog_Bean> result;

		public List<GetConsumeLog_Bean> getResult() {
			return result;
		}

		public void setResult(List<GetConsumeLog_Bean> result) {
			this.result = result;
		}
	}

	/**
	 * 自动续费记录
	 */
	@SuppressWarnings("serial")
	public static class GetVipMonthList extends Base_Bean {

		/**
		 * A list of Bean_GetVipMonthList items, null until set.
		 */
		private List<Bean_GetVipMonthList> result;

		public List<Bean_GetVipMonthList> getResult() {
			return result;
		}

		public void setResult(List<Bean_GetVipMonthList> result) {
			this.result = result;
		}
	}

	/**
	 * 会员档位
	 */
	@SuppressWarnings("serial")
	public static class GetVipPayItemList extends Base_Bean {

		/**
		 * The options list; notice below sits beside it on the reply itself, not inside each
		 * option.
		 */
		private List<GetVipPayItemList_Bean> result;

		public List<GetVipPayItemList_Bean> getResult() {
			return result;
		}

		public void setResult(List<GetVipPayItemList_Bean> result) {
			this.result = result;
		}

		/**
		 * Declared after result's accessors but still a field of the reply, parallel to result.
		 */
		private String notice;

		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}
	}

	/**
	 * 自动续费管理
	 */
	@SuppressWarnings("serial")
	public static class GetManageBaoyue extends Base_Bean {

		/**
		 * A single Bean_ManageSub object.
		 */
		private Bean_ManageSub result;

		public Bean_ManageSub getResult() {
			return result;
		}

		public void setResult(Bean_ManageSub result) {
			this.result = result;
		}
	}

	/**
	 * 守护票记录
	 */
	@SuppressWarnings("serial")
	public static class Protect_Get extends Base_Bean {

		/**
		 * Uses Bean_MonthlyTicket elements, null until set.
		 */
		private List<Bean_MonthlyTicket> result;

		public List<Bean_MonthlyTicket> getResult() {
			return result;
		}

		public void setResult(List<Bean_MonthlyTicket> result) {
			this.result = result;
		}
	}

	/**
	 * 作者资料
	 */
	@SuppressWarnings("serial")
	public static class AuthorInfoRes extends Base_Bean {

		/**
		 * This and the next three classes take their result types from the author package rather
		 * than this one.
		 */
		private Author_User result;

		public Author_User getResult() {
			return result;
		}

		public void setResult(Author_User result) {
			this.result = result;
		}
	}

	/**
	 * 作品订阅统计
	 */
	@SuppressWarnings("serial")
	public static class DingyueList extends Base_Bean {

		/**
		 * One DingyueResult object, not a list.
		 */
		private DingyueResult result;

		public DingyueResult getResult() {
			return result;
		}

		public void setResult(DingyueResult result) {
			this.result = result;
		}
	}

	/**
	 * 稿费清单
	 */
	@SuppressWarnings("serial")
	public static class FeeList extends Base_Bean {

		/**
		 * FeeListItem entries; FeeInfoList below carries FeeInfo instead.
		 */
		private List<FeeListItem> result;

		public List<FeeListItem> getResult() {
			return result;
		}

		public void setResult(List<FeeListItem> result) {
			this.result = result;
		}
	}

	/**
	 * 稿费详情
	 */
	@SuppressWarnings("serial")
	public static class FeeInfoList extends Base_Bean {

		/**
		 * FeeInfo entries, a different type from FeeListItem above.
		 */
		private List<FeeInfo> result;

		public List<FeeInfo> getResult() {
			return result;
		}

		public void setResult(List<FeeInfo> result) {
			this.result = result;
		}
	}

	/**
	 * 隐私规则是否变更
	 */
	@SuppressWarnings("serial")
	public static class GetYsRule extends Base_Bean {
	}

	/**
	 * 书架广告
	 */
	@SuppressWarnings("serial")
	public static class Shujiaggs extends Base_Bean {
	}
}
