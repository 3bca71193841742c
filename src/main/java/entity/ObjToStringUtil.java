/*
 * Static string helpers: they abbreviate large amounts with localized unit suffixes, turn
 * NUL-terminated byte buffers into strings, dump an object's declared fields by reflection, and
 * map null or empty strings to a fallback.
 */
package entity;

import android.app.Application;
import android.text.TextUtils;

import com.huankuai.live.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;

import ui.global.AppStatus;

public class ObjToStringUtil {
	/**
	 * The pattern #.0 keeps one decimal and drops a leading zero, so 0.5 prints as ".5" and 1.2345
	 * as "1.2".
	 */
	public static final DecimalFormat sDf = new DecimalFormat("#.0");
	/**
	 * 金额格式化
	 * @param crystal
	 * @return
	 */
	public static String Transformcrystal(long crystal){
		// Example: 9999 stays "9999"; 12345 becomes "1.2" plus the ten-thousand suffix; 150000000
		// becomes "1.5" plus the hundred-million suffix. 99999999 rounds to "10000.0" with the
		// ten-thousand suffix, and negative values print as plain numbers.
		return crystal>=100000000? sDf.format((double) crystal/100000000)+ AppStatus.application.getString(R.string.company_hundred_million):
				crystal < 10000 ? crystal+"":sDf.format((double) crystal/10000)+AppStatus.application.getString(R.string.company_ten_thousand);
	}
	public static String byteToString(byte[] d, String charSet) {
		if (d == null) {
			return "";
		} else {
			// Truncates at the first zero byte, or uses the whole array if none is found. For
			// bytes {65,66,0,67}, only the first two are decoded.
			for (int i = 0; i < d.length; ++i) {
				if (d[i] == 0) {
					byte[] temp = new byte[i];
					System.arraycopy(d, 0, temp, 0, i);
					d = temp;
					break;
				}
			}
			String str = "";
			try {
				str = new String(d, charSet);
			} catch (UnsupportedEncodingException e) {
				// An unknown charset name falls back to the platform default charset instead of
				// failing.
				str = new String(d);
			}
			return str;
		}
	}


	/*
	 * 利用反射获取类里面的值和名称
	 * @param obj
	 * @return
	 * @throws IllegalAccessException
	 */
	// 这个方法是利用反射机制，返回对象的属性值和拼接
	public static String getKeyValue(Object obj) throws IllegalAccessException {
		Class userCla = obj.getClass();  /* 得到类对象 */
		Field[] fs = userCla.getDeclaredFields(); /* 得到类声明的成员属性数组*/
		StringBuffer buf = new StringBuffer();
		// Writes "name=value;" for each field declared on the object's own class; inherited fields
		// are not included.
		for (Field f : fs) {
			f.setAccessible(true); // 设置些属性是可以访问的
			Class fType = f.getType();
			String typeName = fType.getSimpleName();

			buf.append(f.getName() + "=");
			if ("String".equals(typeName)) {
				buf.append(f.get(obj));
			} else if ("int".equals(typeName)) {
				int val = f.getInt(obj);
				buf.append(val);
			} else if ("char".equals(typeName)) {
				char val = f.getChar(obj);
				buf.append(val);
			} else if ("float".equals(typeName)) {
				float val = f.getFloat(obj);
				buf.append(val);
			} else if ("byte".equals(typeName)) {
				byte val = f.getByte(obj);
				buf.append(val);
			} else if ("double".equals(typeName)) {
				double val = f.getDouble(obj);
				buf.append(val);
			} else {
				if ("Object".equals(typeName)) {
					Object val = f.get(obj);
					buf.append(val);
				}
			}
			buf.append(";");
		}
		return new String(buf);
	}
	/**空字符串问题处理
	 * @param inputString
	 * @return
	 * inputString为空时返回空字符串
	 */
	public static String nullToStr(String inputString){
		return nullToStr(inputString, "");
	}

	/**空字符串问题处理
	 * @param inputString
	 * @param replaceStr
	 * 对inputString为空用指定字符串replaceStr替换
	 * @return
	 */
	public static String nullToStr(String inputString, String replaceStr){
		// TextUtils.isEmpty treats both null and "" as empty, so either becomes replaceStr;
		// whitespace-only text is returned unchanged.
		if (TextUtils.isEmpty(inputString)) {
			return replaceStr;
		}
		return inputString;
	}
}
