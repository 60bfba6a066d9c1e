package com.quarevex.sdk.base;

/**
 * Base of every model.
 */
public class BaseModel {
}
