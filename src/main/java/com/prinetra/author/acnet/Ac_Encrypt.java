package com.prinetra.author.acnet;

import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.plug.ConfigReader;

import java.util.Map;

import org.elrivex.mini.utils.DeviceUtils;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class Ac_Encrypt extends WL_Encrypt {

	/**
	 * 作者身份验证
	 * @describe  /!/api_author_client/AuthorAuthentication
	 */
	public static class CheckAuthor extends __Encrypt<UserBeans.User_LoginRes> {
		/**
		 * Stored once by the constructor and read only in addParam, where it becomes the openid
		 * parameter.
		 */
		String openid;

		/**
		 * Hands the listener to __Encrypt and sets cls to UserBeans.User_LoginRes. Ac_TgReason,
		 * AuthorInfoEdit and Ac_CommitChapter use the same response type.
		 */
		public CheckAuthor(String openid, Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = UserBeans.User_LoginRes.class;
			this.openid = openid;
		}

		@Override
		public void addParam(Map<String, String> params) {
			// Starts as a single space so that the imei key still gets a value when
			// DeviceUtils.getImei throws. The empty catch swallows the exception, and the
			// remaining parameters are still added.
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			params.put("openid", openid);
			params.put("imei", imei);
			// The version comes from the inherited getVersion and is added on every call, after
			// the endpoint-specific keys.
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			// The host is read from ConfigReader each time getUrl runs rather than cached in the
			// object, and the z. prefix is placed in front of it.
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/AuthorAuthentication";
		}

	}

	/**
	 * 获取授权作品信息
	 * @describe /!/api_author_client/getNovelList
	 */
	public static class Ac_Books extends __Encrypt<ListBean.BookList> {
		String openid;

		/**
		 * Same shape as CheckAuthor, but cls is ListBean.BookList, so the response type differs
		 * while the parameters are identical.
		 */
		public Ac_Books(String openid, Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = ListBean.BookList.class;
			this.openid = openid;
		}

		@Override
		public void addParam(Map<String, String> params) {
			// Same IMEI fallback as CheckAuthor: the single space is kept if getImei throws.
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			params.put("openid", openid);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/getNovelList";
		}
	}

	/**
	 * 获取章节列表
	 * @describe /!/api_author_client/getChapterList
	 */
	public static class Ac_ChaptersList extends
			__Encrypt<ListBean.BookChapteList> {

		String openid;
		String novelid;

		/**
		 * novelid selects the work whose chapters are requested. It is stored without checks and
		 * passed to put as given, so a null or empty value reaches the map unchanged.
		 */
		public Ac_ChaptersList(String openid, String novelid,
				Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = ListBean.BookChapteList.class;
			this.openid = openid;
			this.novelid = novelid;
		}

		@Override
		public void addParam(Map<String, String> params) {
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			params.put("openid", openid);
			params.put("novelid", novelid);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/getChapterList";
		}
	}

	/**
	 * 获取章节内容
	 * 
	 * @describe /!/api_author_client/getChapterInfo
	 */
	public static class Ac_ChaptersInfo extends
			__Encrypt<ListBean.BookChapterRes> {

		String openid;
		String novelid;
		String chapterid;

		/**
		 * All three ids are required together and go into the map without validation. cls is
		 * ListBean.BookChapterRes, which Ac_ChangeChapters reuses.
		 */
		public Ac_ChaptersInfo(String openid, String novelid, String chapterid,
				Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = ListBean.BookChapterRes.class;
			this.openid = openid;
			this.novelid = novelid;
			this.chapterid = chapterid;
		}

		@Override
		public void addParam(Map<String, String> params) {
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			params.put("openid", openid);
			params.put("novelid", novelid);
			params.put("chapterid", chapterid);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/getChapterInfo";
		}
	}

	/**
	 * 修改章节内容
	 * 
	 * @describe /!/api_author_client/EditeChapter
	 */
	public static class Ac_ChangeChapters extends
			__Encrypt<ListBean.BookChapterRes> {

		String openid;
		String novelid;
		String chapterid;
		String title;
		String content;
		String intro;

		/**
		 * Sends the title, content and intro for one existing chapter identified by novelid and
		 * chapterid. The response type is BookChapterRes, the same as Ac_ChaptersInfo.
		 */
		public Ac_ChangeChapters(String openid, String novelid,
				String chapterid, String title, String content, String intro,
				Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = ListBean.BookChapterRes.class;
			this.openid = openid;
			this.novelid = novelid;
			this.chapterid = chapterid;
			this.title = title;
			this.content = content;
			this.intro = intro;
		}

		@Override
		public void addParam(Map<String, String> params) {
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			// The three ids come first, then the editable text fields, then the shared imei and v
			// keys common to every request here.
			params.put("openid", openid);
			params.put("novelid", novelid);
			params.put("chapterid", chapterid);
			params.put("title", title);
			params.put("content", content);
			params.put("intro", intro);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/EditeChapter";
		}
	}

	/**
	 * 章节退稿理由
	 * @describe  /!/api_author_client/getChapterTuiGaoInfo
	 */
	public static class Ac_TgReason extends __Encrypt<UserBeans.User_LoginRes> {

		String openid;
		String chapterid;

		/**
		 * Identifies the chapter by chapterid alone, with no novelid, unlike the other chapter
		 * requests in this class. The response type is User_LoginRes.
		 */
		public Ac_TgReason(String openid , String chapterid,
				Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = UserBeans.User_LoginRes.class;
			this.openid = openid;
			this.chapterid = chapterid;
		}

		@Override
		public void addParam(Map<String, String> params) {
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			params.put("openid", openid);
			params.put("chapterid", chapterid);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/getChapterTuiGaoInfo";
		}

	}

	/**
	 * 获得订阅列表
	 * @describe /!/api_author_client/ChargeDayNovelID
	 */
	public static class Ac_OrderInfo extends __Encrypt<ListBean.DingyueList> {

		String openid;
		String novelid;

		/**
		 * Requests data for one work given by novelid, with ListBean.DingyueList as the response
		 * type.
		 */
		public Ac_OrderInfo(String openid, String novelid, Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = ListBean.DingyueList.class;
			this.openid = openid;
			this.novelid = novelid;
		}

		@Override
		public void addParam(Map<String, String> params) {
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			params.put("openid", openid);
			params.put("novelid", novelid);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/ChargeDayNovelID";
		}


	}


	/**
	 * 稿费列表
	 * @describe /!/api_author_client/GaoFeiList
	 */
	public static class Ac_FeeList extends __Encrypt<ListBean.FeeList> {

		String openid;

		/**
		 * Takes only openid and sets cls to ListBean.FeeList.
		 */
		public Ac_FeeList(String openid, Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = ListBean.FeeList.class;
			this.openid = openid;
		}

		@Override
		public void addParam(Map<String, String> params) {
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			params.put("openid", openid);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/GaoFeiList";
		}


	}


	/**
	 * 稿费详情
	 * @describe /!/api_author_client/GaoFeiInfo
	 */
	public static class Ac_FeeInfo extends __Encrypt<ListBean.FeeInfoList> {

		String openid;
		String itemid;

		/**
		 * itemid is a String here, while FeeListItem stores itemid as an int, so a value taken
		 * from there must be turned into text first.
		 */
		public Ac_FeeInfo(String openid, String itemid,Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = ListBean.FeeInfoList.class;
			this.openid = openid;
			this.itemid = itemid;

		}

		@Override
		public void addParam(Map<String, String> params) {
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			params.put("openid", openid);
			params.put("itemid", itemid);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/GaoFeiInfo";
		}


	}

	/**
	 * 作者个人信息
	 * @describe /!/api_author_client/getAuthorInfo
	 */
	public static class AuthorInfo extends __Encrypt<ListBean.AuthorInfoRes> {

		String openid;

		/**
		 * Needs only openid and reads the profile into ListBean.AuthorInfoRes.
		 */
		public AuthorInfo(String openid,  Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = ListBean.AuthorInfoRes.class;
			this.openid = openid;
		}

		@Override
		public void addParam(Map<String, String> params) {
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			params.put("openid", openid);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/getAuthorInfo";
		}


	}

	/**
	 * 作者信息编辑
	 * @describe /!/api_author_client/EditeAuthorInfo
	 */
	public static class AuthorInfoEdit extends __Encrypt<UserBeans.User_LoginRes> {

		String openid;
		String truename;
		String mail;
		String address;
		String idcard;
		String qq;
		String authorintro;
		String tel;

		/**
		 * All eight profile values are put into the map on every call, and none can be left out. A
		 * null argument is passed to put unchanged.
		 */
		public AuthorInfoEdit(String openid, String truename, String mail,
                              String address, String idcard, String qq,
                              String authorintro, String tel,
                              Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = UserBeans.User_LoginRes.class;
			this.openid = openid;
			this.truename = truename;
			this.mail = mail;
			this.address = address;
			this.idcard = idcard;
			this.qq = qq;
			this.authorintro = authorintro;
			this.tel = tel;
		}

		@Override
		public void addParam(Map<String, String> params) {
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			// Keys mirror the constructor parameters one to one, followed by the shared imei and v
			// keys.
			params.put("openid", openid);
			params.put("truename", truename);
			params.put("mail", mail);
			params.put("address", address);
			params.put("idcard", idcard);
			params.put("qq", qq);
			params.put("authorintro", authorintro);
			params.put("tel", tel);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/EditeAuthorInfo";
		}


	}


	/**
	 * 添加章节信息
	 * @describe /!/api_author_client/CreateChapterInfo
	 */
	public static class Ac_CommitChapter extends __Encrypt<UserBeans.User_LoginRes> {

		String openid;
		String novelid;
		String title;
		String content;
		String intro;
		String isprepared ;
		String createdatetime;


		/**
		 * isprepared and createdatetime are plain strings passed through unchanged, so their
		 * format is entirely up to the caller.
		 */
		public Ac_CommitChapter(String openid, String novelid, String title,
                                String content, String intro, String isprepared,
                                String createdatetime,
                                Wf_HttpLinstener linstener) {
			super(linstener);
			this.cls = UserBeans.User_LoginRes.class;
			this.openid = openid;
			this.novelid = novelid;
			this.title = title;
			this.content = content;
			this.intro = intro;
			this.isprepared = isprepared;
			this.createdatetime = createdatetime;
		}

		@Override
		public void addParam(Map<String, String> params) {
			String imei = " ";
			try {
				imei = DeviceUtils.getImei();
			} catch (Exception e) {
			}
			// Keys are added in a different order from the field declarations. Each key is
			// distinct, so the order does not change which values end up in the map.
			params.put("openid", openid);
			params.put("novelid", novelid);
			params.put("content", content);
			params.put("title", title);
			params.put("intro", intro);
			params.put("createdatetime", createdatetime);
			params.put("isprepared", isprepared);
			params.put("imei", imei);
			params.put("v", getVersion());
		}

		@Override
		public String getUrl() {
			return "https://" + "z." + ConfigReader.getAuthorHostUri()
					+ "/!/api_author_client/CreateChapterInfo";
		}


	}



}
