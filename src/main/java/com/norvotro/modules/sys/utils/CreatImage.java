/*
 * Draws captcha text onto a 130 by 40 RGB image. The image gets a light grey fill and six random
 * light lines first. Each character is then drawn in a random dark colour, tilted about its own
 * baseline point.
 */
package com.norvotro.modules.sys.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Random;

/**
 * 验证码图片：把验证码文字画到图片上
 */
public class CreatImage {

    private static final int WIDTH = 130;
    private static final int HEIGHT = 40;

    public static BufferedImage creatImage(String text) {
        Random random = new Random();
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //背景
        g.setColor(new Color(245, 245, 245));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        //干扰线
        for (int i = 0; i < 6; i++) {
            g.setColor(randomColor(random, 150, 220));
            g.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT));
        }
        //文字，逐个字符略微旋转
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        // The usable width is split evenly by character count. For 4 characters that is (130-10)/4
        // = 30 px, so characters land at x = 5, 35, 65 and 95. max(...,1) prevents division by
        // zero, and empty text draws nothing.
        int step = (WIDTH - 10) / Math.max(text.length(), 1);
        for (int i = 0; i < text.length(); i++) {
            int x = 5 + i * step;
            int y = 28 + random.nextInt(5);
            // The angle is a whole number of degrees from -15 to 15, converted to radians.
            double theta = (random.nextInt(31) - 15) * Math.PI / 180;
            g.setColor(randomColor(random, 20, 120));
            g.rotate(theta, x, y);
            g.drawString(String.valueOf(text.charAt(i)), x, y);
            // Rotating back restores the transform, so the next character starts unrotated.
            g.rotate(-theta, x, y);
        }
        g.dispose();
        return image;
    }

    private static Color randomColor(Random random, int min, int max) {
        // Each channel falls in [min, max): 150 to 219 for lines and 20 to 119 for text, so the
        // text always stays darker than the noise.
        return new Color(min + random.nextInt(max - min), min + random.nextInt(max - min), min + random.nextInt(max - min));
    }
}
