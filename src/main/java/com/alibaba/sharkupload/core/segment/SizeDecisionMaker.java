/*
 * Implements ISizeDecisionMaker, which adds no methods, so the body is empty.
 */
package com.alibaba.sharkupload.core.segment;

public class SizeDecisionMaker implements ISizeDecisionMaker {
}
