package com.nortaren.genie.games.util;

/**
 * Marks a settings screen: there a failed consent update shows its error instead of completing.
 */
public interface IPreferenceActivity {
}
