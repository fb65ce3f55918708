package com.priratra.finance.utils;

import java.io.Serializable;

/**
 * The {@code JsonParseable} denotates that the entity can be parsed to a Json Object.
 */
public interface JsonParseable extends Serializable {
}
