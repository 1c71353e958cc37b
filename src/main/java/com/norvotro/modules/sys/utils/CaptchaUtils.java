/*
 * Builds captcha challenges as CaptchaVo objects, each pairing the text shown to the user with the
 * expected answer. Three methods make arithmetic puzzles from two random small numbers and a
 * randomly chosen operator. They differ only in how the numbers are written: Arabic digits,
 * ordinary Chinese numerals or formal Chinese numerals. The answer is always the computed result
 * as a decimal string. Two other methods produce four random Chinese characters, where the answer
 * equals the content. Each call makes its own Random, so the methods share no state and may be
 * called in any order.
 */
package com.norvotro.modules.sys.utils;

import com.norvotro.modules.sys.vo.CaptchaVo;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * 验证码生成器
 */
public class CaptchaUtils {
    /**
     * 生成运算验证码
     */
    public static CaptchaVo operationCode() {
        Random random = new Random();
        CaptchaVo vo = new CaptchaVo();
        // nextInt(10) yields 0 to 9, so both operands are single digits and the largest product is
        // 81.
        int i = random.nextInt(10);
        int j = random.nextInt(10);
        // Each of the three operators is picked with equal chance. For example, i=3, j=4 with case
        // 2 gives content "3x4=?" and answer "12".
        switch (random.nextInt(3)) {
            case 0:
                vo.setContent(i + "+" + j + "=?");
                vo.setAnswer(String.valueOf(i + j));
                break;
            case 1:
                vo.setContent(i + "-" + j + "=?");
                // The operands are not ordered, so the answer can be negative: i=2, j=7 gives
                // "-5".
                vo.setAnswer(String.valueOf(i - j));
                break;
            case 2:
                vo.setContent(i + "x" + j + "=?");
                vo.setAnswer(String.valueOf(i * j));
                break;
            default:
                break;
        }
        return vo;
    }

    /**
     * 生成中文运算验证码
     */
    public static CaptchaVo chineseOperationCode() {
        String[] arr = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        Random random = new Random();
        CaptchaVo vo = new CaptchaVo();
        // Operands here range from 0 to 8 and index arr directly, so arr[i] is the numeral for i.
        int i = random.nextInt(9);
        int j = random.nextInt(9);
        switch (random.nextInt(3)) {
            case 0:
                vo.setContent(arr[i] + " 加 " + arr[j] + " 等于 ?");
                // Only the prompt uses Chinese numerals; the expected answer stays in Arabic
                // digits.
                vo.setAnswer(String.valueOf(i + j));
                break;
            case 1:
                vo.setContent(arr[i] + " 减 " + arr[j] + " 等于 ?");
                vo.setAnswer(String.valueOf(i - j));
                break;
            case 2:
                vo.setContent(arr[i] + " 乘 " + arr[j] + " 等于 ?");
                vo.setAnswer(String.valueOf(i * j));
                break;
            default:
                break;
        }
        return vo;
    }

    /**
     * 生成大写中文运算验证码
     */
    public static CaptchaVo bigOperationCode() {
        String[] arr = new String[]{"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖", "拾"};
        Random random = new Random();
        CaptchaVo vo = new CaptchaVo();
        int i = random.nextInt(9);
        int j = random.nextInt(9);
        switch (random.nextInt(3)) {
            case 0:
                vo.setContent(arr[i] + " 加 " + arr[j] + " 等于 ?");
                vo.setAnswer(String.valueOf(i + j));
                break;
            case 1:
                vo.setContent(arr[i] + " 减 " + arr[j] + " 等于 ?");
                vo.setAnswer(String.valueOf(i - j));
                break;
            case 2:
                vo.setContent(arr[i] + " 乘 " + arr[j] + " 等于 ?");
                vo.setAnswer(String.valueOf(i * j));
                break;
            default:
                break;
        }
        return vo;
    }

    /**
     * 生成随机文字验证码
     */
    public static CaptchaVo getRandomChar() {
        CaptchaVo vo = new CaptchaVo();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // Math.random() is below 1, so the product truncates to at most 0x9fa5 - 0x4e00. The
            // +1 makes both bounds reachable, and each character lands in that inclusive range.
            buffer.append((char) (0x4e00 + (int) ((0x9fa5 - 0x4e00 + 1) * Math.random())));
        }
        vo.setContent(buffer.toString());
        // The content doubles as the answer, so the user must retype the shown characters.
        vo.setAnswer(buffer.toString());
        return vo;
    }

    /**
     * 随机生成验证码(GBK编码)
     */
    public static CaptchaVo getRandomChar2() {
        CaptchaVo vo = new CaptchaVo();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            String str = null;
            // nextInt(39) yields 0 to 38 and nextInt(93) yields 0 to 92, which produce the byte
            // ranges below.
            Random random = new Random();
            // 高字节（区码）取 176-214
            int hightPos = (176 + Math.abs(random.nextInt(39)));
            // 低字节（位码）取 161-253
            int lowPos = 161 + Math.abs(random.nextInt(93));
            byte[] b = new byte[2];
            // byteValue keeps the low eight bits, so 176 becomes -80 but keeps the bit pattern the
            // decoder reads.
            b[0] = (new Integer(hightPos)).byteValue();
            b[1] = (new Integer(lowPos)).byteValue();
            try {
                // Each two-byte pair decodes as one GBK character, and charset names match
                // regardless of case.
                str = new String(b, "GBk");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            buffer.append(str);
        }
        vo.setContent(buffer.toString());
        vo.setAnswer(buffer.toString());
        return vo;
    }

    //测试
    public static void main(String[] args) {
        System.out.println(CaptchaUtils.operationCode());
        System.out.println(CaptchaUtils.chineseOperationCode());
        System.out.println(CaptchaUtils.bigOperationCode());
        System.out.println(CaptchaUtils.getRandomChar());
        System.out.println(CaptchaUtils.getRandomChar2());
    }
}
