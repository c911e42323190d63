/*
 * Declares an interface in the segment strategy package with no methods.
 */
package com.alibaba.sharkupload.core.segment.strategy;

public interface ISizeDecisionStrategyFactory {
}
