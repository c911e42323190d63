/*
 * Declares an empty marker interface with no members or methods.
 */
package com.alibaba.ability

interface IInitExecutor
