package com.fentetix.coffee.widget;

/**
 * Display step for the head photo at the top of a finder card before Lollipop, where the card
 * does not clip its content: the photo's top corners are rounded to match the card.
 */
public class HeadPhotoDisplayer extends RoundUpHalfBitmapDisplayer {
}
