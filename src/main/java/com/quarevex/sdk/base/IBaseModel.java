package com.quarevex.sdk.base;

/**
 * Marks a contract's model.
 */
public interface IBaseModel {
}
