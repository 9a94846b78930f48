package com.library.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.activity.WebViewActivity;
import com.library.dto.WebInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String helpers shared by the app and its library: emptiness, account checks, hex, lengths.
 */
public class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern OTHER_ACCOUNT = Pattern.compile("^\\d{5,15}$");
    private static final Pattern AMOUNT = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+$");

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean unEmpty(String str) {
        return !isEmpty(str);
    }

    /** Mainland mobile number: 11 digits starting 13-19. */
    public static boolean checkPhoneNum(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean checkEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /** Other regions' phone accounts: 5 to 15 digits. */
    public static boolean checkOtherAccount(String str) {
        return str != null && OTHER_ACCOUNT.matcher(str).matches();
    }

    /** A plain number, optionally signed and with decimals. */
    public static boolean isAmount(String str) {
        return str != null && AMOUNT.matcher(str.trim()).matches();
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    public static boolean isEmoji(String str) {
        if (str == null) return false;
        for (int i = 0; i < str.length(); i++) {
            int type = Character.getType(str.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) return true;
        }
        return false;
    }

    public static Spanned getFromHtmlString(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Length where every character outside ASCII counts 2 (as the device and server store names). */
    public static int getRegExpLength(String str) {
        if (str == null) return 0;
        return str.replaceAll("[^\\x00-\\xff]", "**").length();
    }

    /** Same count as {@link #getRegExpLength(String)}. */
    public static int getsStringLength(String str) {
        return getRegExpLength(str);
    }

    /** Text before the first occurrence of end, or the whole text when end is absent. */
    public static String subString(String str, String end) {
        if (str == null) return null;
        int index = str.indexOf(end);
        return index < 0 ? str : str.substring(0, index);
    }

    /** Reads a fixed-size UTF-8 field of length bytes from the parcel's current position. */
    public static String getParcelStringForUTF(Parcel parcel, int length) {
        byte[] bytes = new byte[length];
        byte[] data = parcel.marshall();
        int position = parcel.dataPosition();
        int count = Math.max(0, Math.min(length, data.length - position));
        System.arraycopy(data, position, bytes, 0, count);
        parcel.setDataPosition(position + length);
        return new String(bytes, 0, count, StandardCharsets.UTF_8);
    }

    /** Pads a one-character hex value to two characters. */
    public static String getDoubleChar(String str) {
        return addZeroForNum(str, 2);
    }

    /** Left-pads with '0' up to length. */
    public static String addZeroForNum(String str, int length) {
        StringBuilder builder = new StringBuilder(str == null ? "" : str);
        while (builder.length() < length) builder.insert(0, '0');
        return builder.toString();
    }

    /** The string resource of that name in the app's package, or "" when there is none. */
    public static String getResName(Context context, String name) {
        if (context == null || isEmpty(name)) return "";
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String bytes2HexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) for (byte b : bytes) builder.append(String.format("%02X", b & 0xFF));
        return builder.toString();
    }

    /** Hex of the text's UTF-8 bytes. */
    public static String strintToHexString(String str) {
        return str == null ? "" : bytes2HexString(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Escapes the characters outside ASCII as \\uXXXX (all characters when all is true), so an SSID
     * can be sent byte for byte.
     */
    public static String strToUnicode(String str, boolean all) {
        if (str == null) return "";
        StringBuilder builder = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (all || c > 0x7F) builder.append(String.format("\\u%04x", (int) c));
            else builder.append(c);
        }
        return builder.toString();
    }

    /** The low 8 bits of value as binary, most significant first. */
    public static String getBitBinString(int value) {
        return addZeroForNum(Integer.toBinaryString(value & 0xFF), 8);
    }

    public static String to2Decimal(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Compares dotted versions part by part: negative, 0 or positive as v1 is older, equal or newer. */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null || v2 == null) return v1 == null ? (v2 == null ? 0 : -1) : 1;
        String[] a = v1.split("\\."), b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseIntOrZero(a[i]) : 0;
            int y = i < b.length ? parseIntOrZero(b[i]) : 0;
            if (x != y) return x - y;
        }
        return 0;
    }

    private static int parseIntOrZero(String str) {
        String digits = str.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static String byteStreamToString(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int len;
            while ((len = inputStream.read(buffer)) != -1) out.write(buffer, 0, len);
            inputStream.close();
        } catch (IOException e) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            return null;
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * start, the first agreement as a link, middle, the second as a link, then end (if any). Each
     * link opens its content in the web page screen.
     */
    public static SpannableStringBuilder getSpannableBuilder(Context context, String start, String middle, String end, List<WebInfo.ListBean> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(start == null ? "" : start);
        for (int i = 0; list != null && i < list.size() && i < 2; i++) {
            if (i == 1 && middle != null) builder.append(middle);
            final WebInfo.ListBean bean = list.get(i);
            SpannableString link = new SpannableString("《" + bean.getTitle() + "》");
            link.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("url", bean.getContent());
                    context.startActivity(new android.content.Intent(context, WebViewActivity.class).putExtras(bundle));
                }
            }, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(link);
        }
        if (end != null) builder.append(end);
        return builder;
    }
}
