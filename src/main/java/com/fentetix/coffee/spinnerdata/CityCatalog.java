/*
 * Maps Chinese region names to numeric region codes and back, using four tables that line up by
 * index. provinceNames and provinceCodes hold one entry per first-level region; cityNames and
 * cityCodes hold that region's second-level entries in a row at the same index. The first-level
 * code of a city code is its text minus the last three characters plus "000". Codes not starting
 * with "101" go to the "99999999" row labelled 国外. Lookups read all four tables, and addProvince
 * replaces them with longer copies.
 */
package com.fentetix.coffee.spinnerdata;

import android.text.TextUtils;

import com.fentetix.coffee.util.AppLog;

/**
 * 行政目录
 * 
 */
public class CityCatalog {

	/**
	 * Row i lists the second-level names under provinceNames[i], and position [i][j] pairs with
	 * cityCodes[i][j]. Reordering one table without the other makes every lookup return the wrong
	 * name or code. Rows like 北京 hold a single name equal to the first-level name, and the display
	 * methods collapse such pairs.
	 */
	private String[][] cityNames = {

			{ "北京" },
			{ "上海" },
			{ "广州", "佛山", "深圳", "湛江", "珠海", "东莞", "惠州", "中山", "茂名", "汕头", "梅州", "韶关", "江门", "清远", "潮州", "阳江", "河源", "揭阳", "汕尾",
					"云浮", "肇庆" },
			{ "天津" },
			{ "重庆" },
			{ "合肥", "淮南", "蚌埠", "宿州", "阜阳", "六安", "巢湖", "滁州", "芜湖", "安庆", "黄山", "铜陵", "淮北", "亳州", "马鞍山", "池州", "宣城" },
			{ "福州", "厦门", "泉州", "南平", "漳州", "龙岩", "三明", "莆田", "宁德" },
			{ "兰州", "张掖", "武威", "酒泉", "金昌", "天水", "定西", "平凉", "甘南", "临夏", "嘉峪关", "庆阳", "白银", "陇南" },
			{ "南宁", "柳州", "钦州", "百色", "玉林", "防城港", "桂林", "梧州", "河池", "北海", "贵港", "来宾", "崇左", "贺州" },
			{ "贵阳", "六盘水", "安顺", "遵义", "毕节", "铜仁", "黔西南", "黔东南", "黔南" },
			{ "海口", "三亚", "其他" },
			{ "石家庄", "衡水", "邢台", "邯郸", "沧州", "唐山", "廊坊", "秦皇岛", "承德", "保定", "张家口" },
			{ "郑州", "新乡", "安阳", "许昌", "驻马店", "漯河", "信阳", "周口", "洛阳", "平顶山", "三门峡", "南阳", "开封", "商丘", "鹤壁", "濮阳", "焦作",
					"济源" },
			{ "哈尔滨", "绥化", "佳木斯", "牡丹江", "齐齐哈尔", "大庆", "大兴安岭", "鸡西", "鹤岗", "双鸭山", "伊春", "黑河", "七台河" },
			{ "武汉", "黄石", "鄂州", "咸宁", "十堰", "宜昌", "恩施", "荆州", "黄冈", "荆门", "孝感", "襄阳", "神农架", "天门", "随州", "仙桃", "潜江" },
			{ "长沙", "株洲", "益阳", "岳阳", "常德", "娄底", "怀化", "衡阳", "邵阳", "郴州", "张家界", "湘潭", "永州", "湘西" },
			{ "长春", "吉林", "通化", "四平", "白城", "松原", "辽源", "白山", "延边" },
			{ "南京", "苏州", "无锡", "徐州", "常州", "镇江", "连云港", "盐城", "扬州", "南通", "淮安", "泰州", "宿迁" },
			{ "南昌", "九江", "景德镇", "上饶", "鹰潭", "宜春", "萍乡", "赣州", "吉安", "抚州", "新余" },
			{ "沈阳", "铁岭", "抚顺", "鞍山", "营口", "大连", "本溪", "丹东", "锦州", "朝阳", "阜新", "盘锦", "辽阳", "葫芦岛" },
			{ "呼和浩特", "包头", "乌海", "赤峰", "通辽", "锡林郭勒盟", "阿拉善盟", "兴安", "鄂尔多斯", "呼伦贝尔", "巴彦淖尔", "乌兰察布" },
			{ "银川", "石嘴山", "固原", "吴忠", "中卫", },
			{ "西宁", "果洛", "玉树", "海西", "海东", "海北", "黄南", "海南" },
			{ "青岛", "威海", "济南", "淄博", "聊城", "德州", "东营", "潍坊", "烟台", "泰安", "菏泽", "临沂", "枣庄", "济宁", "日照", "滨州", "莱芜" },
			{ "太原", "忻州", "大同", "临汾", "运城", "阳泉", "长治", "晋城", "朔州", "晋中", "吕梁" }, 
			{ "西安", "渭南", "延安", "榆林", "宝鸡", "安康", "汉中", "铜川", "咸阳", "商洛", }, 
			{ "成都", "乐山", "凉山", "绵阳", "阿坝", "雅安", "甘孜", "广元", "南充", "内江", "自贡", "宜宾", "泸州", "攀枝花", "德阳", "资阳", "眉山", "广安",
					"遂宁", "巴中", "达州" },
			{ "拉萨", "那曲", "昌都", "山南", "日喀则", "阿里", "林芝", },
			{ "乌鲁木齐", "石河子", "克拉玛依", "阿勒泰", "巴音郭楞", "哈密", "吐鲁番", "阿克苏", "喀什", "和田", "昌吉", "阿拉尔", "塔城", "克孜勒苏",
					"博尔塔拉", "伊犁", "图木舒克", "五家渠" }, 
			{ "昆明", "曲靖", "昭通", "文山", "大理", "楚雄", "临沧", "保山", "玉溪", "丽江", "普洱", "红河", "西双版纳", "德宏傣族景颇族自治州", "怒江", "迪庆",
					}, 
			{ "杭州", "温州", "宁波", "绍兴", "湖州", "嘉兴", "金华", "丽水", "衢州", "台州", "舟山", }, 
			{ "澳门" },
			{ "香港" }, 
			{ "台湾" },
			{ "美国","加拿大","日本","澳大利亚","英国","法国","德国","俄罗斯","新西兰","泰国","马来西亚","印度尼西亚","菲律宾","新加坡", "韩国", "缅甸", "越南", "柬埔寨", "老挝", "印度", "文莱", "巴基斯坦", "朝鲜", "尼泊尔",
					 "斯里兰卡" , "土耳其", "乌克兰", "意大利", "芬兰", "荷兰", "挪威", "葡萄牙", "西班牙", "瑞典" ,
					 "瑞士", "阿根廷", "巴西","智利", "墨西哥","秘鲁","奥地利",
					 "比利时", "丹麦", "希腊", "匈牙利", "哥伦比亚", "委内瑞拉","爱尔兰", "保加利亚", "冰岛" , 
					 "卢森堡", "罗马尼亚", "以色列","埃及", "南非", "奥克兰", "喀麦隆", "毛里求斯","马达加斯加",
					 "其它地区" }
	};

	/**
	 * The code at [i][j] names the city at cityNames[i][j]. Example: "10107002" drops "002" and
	 * gains "000", giving "10107000", which is the provinceCodes entry for 福建. The last row's
	 * codes do not start with "101", so they resolve to "99999999" instead.
	 */
	private String[][] cityCodes = {
			{ "10102000" },
			{ "10103000" },
			{ "10101002", "10101003", "10101201", "10101004", "10101005", "10101007", "10101008", "10101011", "10101012", "10101013",

			"10101014", "10101015", "10101016", "10101018", "10101020", "10101022", "10101023", "10101026", "10101028", "10101068",

			"10101006" },
			{ "10104000" },
			{ "10105000" },

			{ "10106001", "10106002", "10106003", "10106004", "10106005", "10106006", "10106007", "10106008", "10106009", "10106011", "10106012",
					"10106013", "10106042", "10106072", "10106075", "10106079", "10106080" },
			{ "10107001", "10107002", "10107003", "10107004", "10107007", "10107008", "10107009", "10107010", "10107013" },
			{ "10108001", "10108002", "10108003", "10108004", "10108006", "10108007", "10108008", "10108009", "10108012", "10108022", "10108023",
					"10108064", "10108078", "10108084" },
			{ "10109001", "10109002", "10109003", "10109004", "10109005", "10109006", "10109007", "10109008", "10109009", "10109010", "10109014",
					"10109018", "10109083", "10109089" },
			{ "10110001", "10110002", "10110006", "10110007", "10110021", "10110055", "10110082", "10110083", "10110084" },

			{ "10111001", "10111002", "10111022" },
			{ "10112001", "10112002", "10112003", "10112004", "10112005", "10112006", "10112007", "10112008", "10112009", "10112010", "10112011" },
			{ "10113001", "10113002", "10113003", "10113004", "10113005", "10113006", "10113007", "10113008", "10113009", "10113010", "10113011",
					"10113012", "10113013", "10113014", "10113015", "10113016", "10113017", "10113099" },
			{ "10114001", "10114002", "10114003", "10114004", "10114005", "10114007", "10114008", "10114009", "10114020"

			, "10114024", "10114042", "10114053", "10114067" },
			{ "10115001", "10115002", "10115004", "10115006", "10115007", "10115008", "10115009", "10115010", "10115011", "10115012",

			"10115013", "10115014", "10115016", "10115034", "10115062", "10115066", "10115071" },
			{ "10116001", "10116002", "10116003", "10116004", "10116005", "10116007", "10116008", "10116009", "10116010", "10116011", "10116013",
					"10116014", "10116075", "10116097" },
			{ "10117001", "10117002", "10117004", "10117006", "10117007", "10117008", "10117028", "10117048", "10117049" },
			{ "10118001", "10118002", "10118003", "10118004", "10118005", "10118006", "10118007", "10118009", "10118010", "10118011", "10118016",
					"10118051", "10118063" },
			{ "10119001", "10119002", "10119003", "10119004", "10119005", "10119006", "10119007", "10119008", "10119009", "10119010", "10119040" },
			{ "10120001", "10120002", "10120003", "10120004", "10120005", "10120006", "10120007", "10120008", "10120009", "10120010", "10120011",
					"10120012", "10120013", "10120014" },
			{ "10121001", "10121003", "10121005", "10121008", "10121011", "10121089", "10121090", "10121091", "10121092", "10121093", "10121094",
					"10121095" },
			{ "10122001", "10122002", "10122003", "10122010", "10122011" },
			{ "10123001", "10123002", "10123003", "10123005", "10123045", "10123046", "10123047", "10123048" },
			{ "10124001", "10124002", "10124003", "10124004", "10124005", "10124006", "10124007", "10124008", "10124009", "10124011"
			, "10124012", "10124013", "10124014", "10124015", "10124016", "10124018", "10124068" },
			{ "10125001", "10125003", "10125005", "10125006", "10125008", "10125009", "10125010", "10125011", "10125034"
			, "10125107", "10125108" },
			{ "10126001", "10126002", "10126003", "10126005", "10126006", "10126007", "10126008", "10126010", "10126011", "10126098" },
			{ "10127001", "10127002", "10127003", "10127005", "10127007", "10127008", "10127009", "10127010", "10127011", "10127013", "10127014",
					"10127015", "10127016", "10127017", "10127018", "10127021", "10127056", "10127070", "10127117", "10127125", "10127137" },
			{ "10128001", "10128002", "10128003", "10128004", "10128005", "10128006", "10128007" },
			{ "10129001", "10129002", "10129004", "10129006", "10129007", "10129008", "10129009", "10129010", "10129011", "10129012", "10129017",
					"10129042", "10129086", "10129088", "10129089", "10129090", "10129091", "10129092" },
			{ "10130001", "10130002", "10130003", "10130005", "10130007", "10130008", "10130009", "10130010", "10130011", "10130030", "10130052",
					"10130098", "10130127", "10130128", "10130129", "10130130" },
			{ "10131001", "10131002", "10131003", "10131004", "10131005", "10131006", "10131009", "10131010", "10131011", "10131012", "10131015" },
			{ "10132000" },
			{ "10133000" },
			{ "10134000" },
			
			{ "10500000", "10600000", "10700000", "10800000", "10900000", "11000000", "11100000", "11200000", "11300000", "11400000",
					"11500000", "11600000", "11700000", "11800000", "11900000", "12000000", "12100000", "12200000", "12300000",

					"12400000", "12500000", "12600000", "12700000", "12800000", "12900000", "13000000", "13100000", "13200000", "13300000",

					"13400000", "13500000", "13600000", "13700000", "13800000", "13900000", "14000000", "14100000", "14200000", "14300000",

					"14400000", "14500000", "14600000", "14700000", "14800000", "14900000", "15000000", "15100000", "15200000", "15300000",

					"15400000", "15500000", "15600000", "15700000", "15800000", "15900000", "16000000", "16100000", "16200000", "16300000",

					"16400000" } };

	// 省级代码，与cityNames/cityCodes按下标对应；非101开头的城市代码归入99999999（国外）

	private String[] provinceCodes = { "10102000", "10103000", "10101000", "10104000", "10105000", "10106000", "10107000", "10108000", "10109000",
			"10110000",

			"10111000", "10112000", "10113000", "10114000", "10115000", "10116000", "10117000", "10118000", "10119000", "10120000",

			"10121000", "10122000", "10123000", "10124000", "10125000", "10126000", "10127000", "10128000", "10129000", "10130000",

			"10131000", "10132000", "10133000", "10134000", "99999999" };

	/**
	 * The entry at index i is the prefix that getCityAllName and getCityDisplayName write before
	 * the city name; the last entry, 国外, labels the foreign row.
	 */
	private String[] provinceNames = { "北京", "上海", "广东", "天津", "重庆", "安徽", "福建", "甘肃", "广西", "贵州",

	"海南", "河北", "河南", "黑龙江", "湖北", "湖南", "吉林", "江苏", "江西", "辽宁",

	"内蒙古", "宁夏", "青海", "山东", "山西", "陕西", "四川", "西藏", "新疆", "云南",

	"浙江", "澳门", "香港", "台湾", "国外" };

	private String provinceHint[] = { "选择省份" };

	/**
	 * Scans rows in order and returns the code at the same [i][j] as the first equal name, so a
	 * name listed twice resolves to its earlier row. Example: "海南" is not in the 海南 row (海口, 三亚,
	 * 其他) but is the last entry of the 青海 row, so it returns "10123048".
	 */
	public String getCityCodeByName(String cityName) {
		for (int i = 0; i < cityNames.length; i++) {
			String[] sndLevelNames = cityNames[i];
			for (int j = 0; j < sndLevelNames.length; j++) {
				String cn = sndLevelNames[j];
				if (cn.equals(cityName)) {
					return cityCodes[i][j];
				}
			}
		}
		// Reached for names that match no entry exactly, including ones with extra spaces, and for
		// null, since equals(null) is false.
		return null;
	}

	/**
	 * 省市同名或以国外开头的两段名称，仅保留城市名
	 */
	public static String normalizeCityName(String cityName) {
		// Null passes straight through, so callers can chain this on an optional value.
		if (null == cityName) {
			return null;
		}
		// Only a single space separates parts, so a name without a space, or with more parts,
		// comes back unchanged.
		String[] cs = cityName.split(" ");
		// Examples: "北京 北京" returns "北京" and "国外 日本" returns "日本", while "广东 广州" is returned as
		// given.
		if (2 == cs.length && (cs[0].equals(cs[1]) || ("国外").equals(cs[0]))) {
			return cs[1];
		}
		return cityName;
	}

	// ////////////////////////////////////////////////////
	// / 取名字

	/**
	 * 根据代码进行省市的名称的提取
	 */
	public String getCityAllName(String cityNum) {
		// Stays "" for a null or empty code, for "10100000", and when the derived first-level code
		// matches no provinceCodes entry.
		String ret = "";
		if ("10100000".equals(cityNum)) {
			return ret;
		}
		try {
			if (!TextUtils.isEmpty(cityNum)) {
				/** 得到省编码 */
				int length = cityNum.length() - 3;
				// Example: "10101002" minus "002" plus "000" is "10101000", which is index 2 (广东).
				String index = cityNum.subSequence(0, length) + "000";

				/** 如果城市编码不是以101开头，省编码为99999999，此目录中为其他国家 */
				if (!cityNum.startsWith("101"))
					index = "99999999";
				// The first-level name is appended as soon as its code matches, so a city code
				// missing from the row still yields the province name alone.
				for (int i = 0; i < provinceCodes.length; i++) {
					if (provinceCodes[i].equalsIgnoreCase(index)) {
						ret += (provinceNames[i]);
						/** 取得该省的所有城市 */
						String[] provinceCodeTemp = getCityCodes()[i];
						/** 循环查找到该城市 */
						for (int j = 0; j < provinceCodeTemp.length; j++) {
							if (provinceCodeTemp[j].equalsIgnoreCase(cityNum)) {
								// Same-name and foreign cases keep one name: "10102000" gives "北京"
								// rather than "北京 北京", and "10500000" gives "美国" rather than "国外
								// 美国".
								if (cityNames[i][j].equals(ret) || "国外".equals(ret)) { // 省市相同/国外，仅取市名
									ret = cityNames[i][j];
								}else{
									// Example: "10101002" gives "广东 广州".
									ret += ((TextUtils.isEmpty(ret) ? "" : " ") + cityNames[i][j]);
								}
								// Stops at the first matching city code in the row.
								break;
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Example: a code shorter than three characters gives a negative end index to
			// subSequence, and the resulting exception is logged here. Whatever ret holds at that
			// point is returned, which is "" in that case.
			AppLog.error("ERROR", "getCityAllNameByCityNum error : cityNum=" + cityNum, e);
		}
		return ret;
	}
	
	/**
	 * 根据代码拼出“省 市”名称，找不到省或市时用默认名称补足
	 */
	public String getCityDisplayName(String cityCode, String cityNameDefault){
		String cityNameDisplay = "";
		// Unlike getCityAllName, there is no null, empty or "10100000" check here. A null or
		// sub-three-character code throws to the caller.
		int length = cityCode.length() - 3;
		String index = cityCode.subSequence(0, length) + "000";
		// Foreign codes use the same "99999999" row as getCityAllName.
		if (!cityCode.startsWith("101")) {
			index = "99999999";
		}
		boolean isProvince = false;
		boolean isCity = false;
		for (int i = 0; i < provinceCodes.length; i++) {
			if (provinceCodes[i].equalsIgnoreCase(index)) {
				isProvince = true;
				String[] provinceCodeTemp = getCityCodes()[i];
				// Goes through the getters, so it reads the same current tables, including any
				// rows added by addProvince.
				cityNameDisplay += getProvinceNames()[i];
				for (int j = 0; j < provinceCodeTemp.length; j++) {
					if (provinceCodeTemp[j].equalsIgnoreCase(cityCode)) {
						isCity = true;
						// Only a city named like its first-level entry is dropped. A foreign code
						// keeps the label, so "10500000" gives "国外 美国".
						if (!getCityNames()[i][j].equals(cityNameDisplay)) {
							cityNameDisplay += (" " + getCityNames()[i][j]);
						}
						break;
					}
				}
				// Only the first matching first-level row is used.
				break;
			}
		}
		// Example: a code whose derived first-level code is absent, with default "X", also fails
		// the city check below and gives "X X". That two-equal-parts form is what
		// normalizeCityName collapses to "X".
		if (!isProvince) {
			cityNameDisplay = cityNameDefault + " ";
		}
		// When the first-level row matched but the city did not, the default is appended right
		// after the province name with no space. For example, "10101999" with default "Y" gives
		// "广东Y".
		if (!isCity) {
			cityNameDisplay += cityNameDefault;
		}
		return cityNameDisplay;
	}
	
	/**
	 * Rebuilds all four tables one row longer, with the new first-level entry at index 0 holding
	 * only the given city. Existing rows move up by one index. The given city is also placed first
	 * in every existing row that has more than one code, except the last row.
	 */
	public void addProvince(String provinceName, String provinceCode, String cityName, 
			String cityCode) {
		
		// insert data
		{
			// All four tables are per instance, so the rows changed below reach only this instance.
			int len = provinceCodes.length + 1;;
			String[] provinceNames1 = new String[len];
			String[] provinceCodes1 = new String[len];
			
			// insert province
			for (int i= 0; i < len; i++) {
				// Every older first-level entry moves from index i-1 to i, so any index a caller
				// kept from before is now off by one.
				if (0 == i) {
					provinceNames1[i] = provinceName;
					provinceCodes1[i] = provinceCode;
				} else {
					provinceNames1[i] = provinceNames[i - 1];
					provinceCodes1[i] = provinceCodes[i - 1];
				}
			}
			provinceNames = provinceNames1;
			provinceCodes = provinceCodes1;
			
			String[][] cityNames1 = new String[len][], cityCodes1 = new String[len][];
			
			for (int i = 0; i < len; i ++) { // 每个省的单元
				if (0 == i) {
					cityNames1[i] = new String[] { cityName };
					cityCodes1[i] = new String[] { cityCode };
				} else if (i + 1 == len) {
					cityNames1[i] = cityNames[i - 1];
					cityCodes1[i] = cityCodes[i - 1];
				} else if (cityCodes[i - 1].length == 1) { // 没有子项，即直辖市的项目
					cityNames1[i] = cityNames[i - 1];
					cityCodes1[i] = cityCodes[i - 1];
				} else {
					// insert city
					int len1 = cityNames[i - 1].length + 1;
					// len1 is taken from the name row but also sizes and indexes the code row, so
					// the two rows must have equal lengths.
					String[] cityNames11 = new String[len1];
					String[] cityCodes11 = new String[len1];
					// Example: 广东's 21 entries become 22 at index 3, with cityName/cityCode at
					// position 0. Afterwards getCityCodeByName(cityName) finds row 0 before any of
					// these copies.
					for (int j = 0; j < len1; j++) {
						if (0 == j) {
							cityNames11[j] = cityName;
							cityCodes11[j] = cityCode;
						} else { // 偏移一项的大小
							cityNames11[j] = cityNames[i - 1][j - 1];
							cityCodes11[j] = cityCodes[i - 1][j - 1];
						}
					}
					cityNames1[i] = cityNames11;
					cityCodes1[i] = cityCodes11;
				}
			}
			// From here on this instance's tables are one row longer.
			cityNames = cityNames1;
			// The fields are swapped only after both new tables are built. Arrays obtained from
			// the getters before this call still hold the previous layout.
			cityCodes = cityCodes1;
		}
	}
	
	
	// ///////////////////////////////////////
	// / getter

	public String[] getProvinceNames() {
		// Each getter returns the field array itself, not a copy, so writes through the result
		// change this catalog's lookups.
		return provinceNames;
	}

	public String[][] getCityNames() {
		return cityNames;
	}

	public String[] getProvinceCodes() {
		return provinceCodes;
	}

	public String[][] getCityCodes() {
		return cityCodes;
	}
}
