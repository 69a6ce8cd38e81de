package com.ibm.mq;

/**
 * Stand-in for the IBM MQ client's MQPutMessageOptions: no option changes how the stand-in puts.
 */
public class MQPutMessageOptions {
}
