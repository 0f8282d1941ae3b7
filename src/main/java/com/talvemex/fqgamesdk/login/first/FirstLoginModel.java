package com.talvemex.fqgamesdk.login.first;

/**
 * The first login page only opens other pages, so it has no data of its own. Each page it opens
 * brings its own model.
 */
public class FirstLoginModel {
}
