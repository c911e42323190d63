package com.taobao.trip.train.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Groups empty nested interfaces for order-related names, plus three annotations.
 */
public class OrderConfig {
    public interface NewOrderStatus {
    }

    public interface OrderStatus {
    }

    public interface OrderType {
    }

    public interface PaperType {
    }

    public interface PaymentType {
    }

    public interface RescheduleOrderStatus {
    }

    /**
     * SOURCE retention means these annotations are dropped at compile time and cannot be seen
     * through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderStatusDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTypeDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RescheduleOrderStatusDef {
    }
}
