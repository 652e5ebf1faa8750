package com.bw.bradaza.lite.model;

/**
 * Base of every request BaseLite sends; JsonAdapter writes a request from its public getters.
 */
public class CommnReq {
}
