package com.teltario.zenfone.launcher.zenui.letter.sort.view;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class PinyinHelper {

	private boolean FIRST_LETTER_ONLY;
	private List results;
	private StringBuffer buffer;
	private Properties pinyinTable;

	/**
	 * @param context
	 *            加载拼音表
	 */
	public PinyinHelper(Context context) {
		buffer = new StringBuffer();
		results = new ArrayList();
		pinyinTable = new Properties();
		FIRST_LETTER_ONLY = false;
		try (InputStream inputStream = new BufferedInputStream(context.getAssets().open("hanyu_pinyin.txt"))) {
			pinyinTable.load(inputStream);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	/**
	 * @param index 循环下标 
     * @param sourceStr 字符串
	 */
	private void expandPinyin(int index, String sourceStr) {
		// jump out  expanPinYin when index equals the string length
		if (index == sourceStr.length()) {
			String tempstr = buffer.toString();
			if (!results.contains(tempstr)) {
				results.add(buffer.toString());
			}
			return;
		}

		char ch = sourceStr.charAt(index);
		// characters outside unicode 4E00-9FA5 (Chinese characters) are kept as they are, except "〇"
		if (0x3007 != ch && (ch < 0x4E00 || ch > 0x9FA5)) {
			buffer.append(ch);
			expandPinyin(index + 1, sourceStr);
			return;
		}

		int ascii = ch;
		// the table is keyed by the character's code in upper-case hex
		String cap = Integer.toHexString(ascii).toUpperCase();
		String pinyins = pinyinTable.getProperty(cap);
		String[] pinyinArray = pinyins == null ? null : pinyins.split(",");

		if (pinyinArray == null) {
			buffer.append(ch);
			expandPinyin(index + 1, sourceStr);
			return;
		}
		if (pinyinArray.length == 0) {
			buffer.append(ch);
			expandPinyin(index + 1, sourceStr);
			return;
		}
		if (pinyinArray.length == 1) {
			if (FIRST_LETTER_ONLY) {
				if (!"".equals(pinyinArray[0]))
					buffer.append(pinyinArray[0].charAt(0));
			} else {
				buffer.append(pinyinArray[0]);
			}
			expandPinyin(index + 1, sourceStr);
			return;
		}
		// 分别递原子
		for (int i = 0; i < pinyinArray.length; i++) {
			int j = buffer.length();
			if (FIRST_LETTER_ONLY) {
				if (!"".equals(pinyinArray[i]))
					buffer.append(pinyinArray[i].charAt(0));
			} else {
				buffer.append(pinyinArray[i]);
			}
			expandPinyin(index + 1, sourceStr);
			buffer.delete(j, buffer.length());
		}
	}

	/**
	 * @param source  字符串
	 * @param firstletteronly  是否之保留首字母，true 只返回首字母
	 * @return java.util.List
	 */
	// 提供汉字转拼音方法
	public List convert(String source, boolean firstletteronly) {
		if (source == null || "".equals(source)) {
			return null;
		}
		FIRST_LETTER_ONLY = firstletteronly;
		results.clear();
		buffer.delete(0, buffer.length());
		expandPinyin(0, source);
		return results;
	}
}
