/*
 * Collects the server endpoint URLs as string constants, grouped by feature in nested interfaces:
 * users and devices, statistics, version, activities, uploads, lighting, account options, keyboard
 * game modes and records. Every entry is SERVER_IP with a route appended after the script path, so
 * all requests go to one host. Each value is a compile-time constant, so the compiler inlines it
 * into the classes that use it. Those classes must be recompiled when SERVER_IP changes.
 */
package com.dormeren.mouse.net;

public class HttpApi {

	// 现有接口服务器地址
		public static final String SERVER_IP = "http://api.vendor.example/api_new/website/api.php";

	// 用户相关接口
	public static interface User {

		/**
		 * Interface fields are implicitly public static final, so these are read as
		 * HttpApi.User.LOGIN with no instance. The user routes use the v1_1 prefix, while the
		 * device routes lower in this group use v2.
		 */
		String LOGIN = SERVER_IP + "/v1_1/user/login";

		String REGISTER = SERVER_IP + "/v1_1/user/register";

		String VERIFY = SERVER_IP + "/v1_1/user/verify";

		String GET_QA = SERVER_IP + "/v1_1/user/GetQAList";

		String QuestionFeedback = SERVER_IP + "/v1_1/user/QuestionFeedback";

		String GETFEEDBACKLIST = SERVER_IP + "/v1_1/user/GetFeedbackList";
		
		//	获取游戏模式
		String GameInfo = SERVER_IP + "/v1_1/user/GetGames";
		
		//	获取用户详细信息
		String UserInfo = SERVER_IP + "/v1_1/user/GetUserInfo";
		
		//	获取职业
		String Profession = SERVER_IP + "/v1_1/user/GetProfessions";
		
		/**
		 * The three message routes share the v1_1/user path. They differ only in the final
		 * segment: unread count, single message detail and message list.
		 */
		String Get_Messagecount = SERVER_IP + "/v1_1/user/GetNonReadMessagesCount";
		
		String Get_MessageDetail = SERVER_IP + "/v1_1/user/GetMessageDetail";
		
		String Get_MessageList = SERVER_IP + "/v1_1/user/GetMessageList";
		
		//	已绑定的设备列表
		String ALL_BIND_DEVICE = SERVER_IP + "/v2/device/getUserDeviceList";

		//	绑定设备接口
		String BIND_DEVICE = SERVER_IP + "/v2/device/bindDevice";

		//	解除绑定设备接口
		String UNBIND_DEVICE = SERVER_IP + "/v2/device/removeDevice";
		
		//	获取设备名称
		String GET_DEVICE_NAME = SERVER_IP + "/v2/device/getDeviceInfo";
		//	更新设备名称
		String updatedevicename = SERVER_IP + "/v2/device/updateDeviceName";

	}

	//	统计相关类接口
	public static interface Count {
		
		//	显示用户排名，PK 分数
		String RANK = SERVER_IP + "/v1_1/count/rank";

		//	获取用户 DPI 配置信息
		String SELECTED_DPIS = SERVER_IP + "/v1_1/count/selecteddpis";

		//	获取推荐的 DPI 数值
		String Get_Recommendeddpi = SERVER_IP + "/v1_1/count/getrecommendeddpi";

		//	表格数据
		String Tabulate_Data = SERVER_IP + "/v1_1/count/TabulateData";

		//	上传自定义 DPI 信息
		String UPLOAD_CUSTOM_DPI = SERVER_IP + "/v1_1/count/uploadcustomdpi";

		//	上传自定义灯光信息
		String STAR_DPI = SERVER_IP + "/v1_1/count/stardpi";

		//	获取自定义 DPI 信息
		String GET_CUSTOM_DPI = SERVER_IP + "/v1_1/count/getcustomdpis";

		//	替换自定义 DPI 信息
		String REPLACE_CUSTOM_DPI = SERVER_IP + "/v1_1/count/replacecustomdpi";

		//	替换自定义灯光信息
		String REPLACE_STAR_DPI = SERVER_IP + "/v1_1/count/replacestardpi";

		//	获取用户排名
		String COUNT_RANK = SERVER_IP + "/v1_1/count/rank";
		
		//	获取当前 DPI 值
		String COUNT_DPI = SERVER_IP + "/v1_1/count/dpi";
		
		//	获取当前灯光设置情况
		String COUNT_LIGHT = SERVER_IP + "/v1_1/count/light";
		
		//	获取测试数据个数
		String TEST_DATA_COUNT = SERVER_IP + "/v1_1/count/testdatacount";
		
		//	获取所有测试历史记录
		String COUNT_HISTORY = SERVER_IP + "/v1_1/upload/getTrainingList";
		
		//	获取历史记录中的详细记录
		String COUNT_HISTORY_DETAILS = SERVER_IP + "/v1_1/count/historydetail";
		
	}
	

	//	版本升级接口
	public static interface Version {

		/**
		 * This is the only entry in the Version group, and it follows the same SERVER_IP plus v1_1
		 * pattern as the rest.
		 */
		String GET_NEW_VERSION = SERVER_IP + "/v1_1/version/getnewversion";

	}

	//	资讯接口
	public static interface activity {
		/**
		 * The group name is lower case, so callers write HttpApi.activity.Get_ActivityList.
		 * Renaming the interface changes every such reference.
		 */
		String Get_ActivityList = SERVER_IP + "/v1_1/activity/GetActivityList";
		
		String Get_ActivityDetail = SERVER_IP + "/v1_1/activity/GetActivityDetail";
		
		String Set_ActivityAlarm = SERVER_IP + "/v1_1/activity/SetActivityAlarm";
	}
	
	//	上传训练数据接口
	public static interface Upload {

		//	上传训练数据
		String UPLOAD_TEST_DATA = SERVER_IP + "/v1_1/upload/uploadData";
		
		//	上传数据统计
		String UPLOAD_STATISTICS= SERVER_IP + "/v1_1/upload/statistics";
		
		
		/**
		 * The upload group also holds the heartbeat, data-clearing and keyboard-counter routes.
		 * Count.COUNT_HISTORY also points into this v1_1/upload path, even though it sits in the
		 * Count group.
		 */
		String UPLOAD_HEART = SERVER_IP + "/v1_1/upload/heart";
		
		String CLEAR_DATA = SERVER_IP + "/v1_1/upload/ClearData";
		
		String getKeyboardCounters = SERVER_IP + "/v1_1/upload/getKeyboardCounters";
		
		
	}

	//	获取灯光列表
	public static interface Led {

		// 获取LED文件列表信息
		String GET_LED = SERVER_IP + "/v1_1/led/GetLedFileList";
	}
	
	// 修改密码修改用户信息接口
	public static interface Option {

		//	修改用户密码
		String CHANGE_PASSWORD = SERVER_IP + "/v1_1/option/changepwd";

		//	编辑用户信息
		String CHANGE_USER_INFO = SERVER_IP + "/v1_1/option/changeuser";

	   //忘记密码
	   String FORGET_PASSWORD = SERVER_IP + "/v1_1/option/fogpwd";
	   
	   /**
	    * This route lives under the option path next to the password routes, not under
	    * User.VERIFY's user path.
	    */
	   String checkverificationcode = SERVER_IP + "/v1_1/option/checkverificationcode";


	}
	

	//	游戏模式接口
	public static interface keyboard {
		//获取键盘统计数据
		String findKeyBoardStatistics = SERVER_IP + "/v1_1/keyboard/findKeyBoardStatistics";
		//按类型获取游戏模式
		String GetGameModeByType = SERVER_IP + "/v1_1/keyboard/GetGameModeByType";
		//游戏模式详情
		String GetGameModeDetail = SERVER_IP + "/v1_1/keyboard/GetGameModeDetail";
		//重置首页已选模式
		String ResetRecommendedGameMode = SERVER_IP + "/v1_1/keyboard/ResetRecommendedGameMode";
		//重构创建新的项目
		String FindResconstructproject = SERVER_IP + "/v1_1/keyboard/FindResconstructproject";
		//重构查找本机所有项目
		String FindAllResconstructproject = SERVER_IP + "/v1_1/keyboard/FindAllResconstructproject";
		//删除单个重构模式
		String DeleteResconstructproject = SERVER_IP + "/v1_1/keyboard/DeleteResconstructproject";
		//删除灯光背景模式
		String DeleteSetAtmosphereLight = SERVER_IP + "/v1_1/keyboard/DeleteSetAtmosphereLight";
		//删除灯光键帽模式
		String DeleteSetKeyCapLight = SERVER_IP + "/v1_1/keyboard/DeleteSetKeyCapLight";
		//删除游戏模式
		String DeleteUserGameMode = SERVER_IP + "/v1_1/keyboard/DeleteUserGameMode";
		//查找本机所有灯光背景模式
		String FindAtmosphereLights = SERVER_IP + "/v1_1/keyboard/FindAtmosphereLights";
		//查找所有灯光键帽模式
		String FindKeyCapLights = SERVER_IP + "/v1_1/keyboard/FindKeyCapLights";

	}
	
	/**
	 * The trailing underscore is part of the interface name and must appear in every reference.
	 * Both record routes share the v1_1/record prefix.
	 */
	public static interface record_{
		//	用户行为统计
		String userAction = SERVER_IP + "/v1_1/record/userAction";
		
		String log = SERVER_IP + "/v1_1/record/log";
		
	}



}
