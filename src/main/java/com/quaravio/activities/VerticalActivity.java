package com.quaravio.activities;

/**
 * Player screen for Vertical games: the same WebView player, held in portrait by the manifest.
 */
public class VerticalActivity extends HorizontalActivity {
}
