// Stand-in for the Umeng push SDK: a plain stand-in (the service is not rebuilt) with the members this app calls.
package com.umeng.message.entity;

public class UMessage {
}
