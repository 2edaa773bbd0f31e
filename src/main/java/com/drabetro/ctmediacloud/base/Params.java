package com.drabetro.ctmediacloud.base;

import java.util.LinkedHashMap;

/**
 * A request's parameters, sent as a form.
 */
public class Params extends LinkedHashMap<String, String> {
}
