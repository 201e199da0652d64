/*
 * Keeps the strip's border style in one static field that every reader shares.
 */
package com.km.phototimes.view;

/**
 * The film strip's border style: 111 film frame, 222 plain white border, 333 no border.
 */
public class FilmStripStyle {

    public static int borderStyle = 111;
}
