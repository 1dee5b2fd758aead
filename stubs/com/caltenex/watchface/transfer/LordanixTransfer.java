/* Stand-in for the CRP (com.caltenex) SDK's transfer for Lordanix chips: the plain FileTransfer. */
package com.caltenex.watchface.transfer;

public class LordanixTransfer extends FileTransfer {
}
