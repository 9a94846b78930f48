package com.library.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.library.activity.WebViewActivity;
import com.library.dto.WebInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static Spanned getFromHtmlString(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * The low 8 bits of value as binary, highest bit first, e.g. 5 gives "00000101".
     */
    public static String getBitBinString(int value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            sb.append((value >> i) & 1);
        }
        return sb.toString();
    }

    /**
     * Length where each non-ASCII character (e.g. Chinese) counts 2.
     */
    public static int getsStringLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    public static String to2Decimal(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String byteStreamToString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * start, then each page title as a link 《title》 that opens the page (joined by connector),
     * then end when given.
     */
    public static SpannableStringBuilder getSpannableBuilder(final Context context, String start, String connector, String end, List<WebInfo.ListBean> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (start != null) {
            builder.append(start);
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final WebInfo.ListBean bean = list.get(i);
                if (i > 0 && connector != null) {
                    builder.append(connector);
                }
                SpannableString link = new SpannableString("《" + bean.getTitle() + "》");
                link.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bean.getTitle());
                        bundle.putString("url", bean.getContent());
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#519DFC"));
                        ds.setUnderlineText(false);
                    }
                }, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(link);
            }
        }
        if (end != null) {
            builder.append(end);
        }
        return builder;
    }
}
