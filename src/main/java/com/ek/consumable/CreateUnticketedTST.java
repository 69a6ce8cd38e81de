/*
 * Sends a command for a given PNR to a message queue, reads a reply and reports whether the reply
 * carries a non-empty amount between its !TM and !OD markers.
 */
package com.ek.consumable;

import com.ek.framework.mq.connection.ReadFromQueue;
import com.ek.framework.mq.connection.SendMessageToQueue;

public class CreateUnticketedTST {

	public static void main(String[] args) throws Throwable {
		CreateUnticketedTST createUnTktTST=new CreateUnticketedTST();
		createUnTktTST.createUnticketedTST("PSW7BW");
	}
	
	public Boolean createUnticketedTST(String pnrNumber)throws Throwable{
		
		String outputMessage="";
		String totalAmount="";
		SendMessageToQueue.sendTextMessage(String.format("W024DDCN6VQQA301I+I+BSOX+BSIX1411RV/PR+BLIEK"+"+"+"*%s"+"+FIP+4P+FWF+ER+ER+#"
				,pnrNumber.trim().toUpperCase()));
		outputMessage=ReadFromQueue.getMessage();
		// Skips !TM plus one following character and stops one character short of !OD, so the
		// reply must hold both markers in that order.
		totalAmount=outputMessage.substring(outputMessage.indexOf("!TM")+4, outputMessage.indexOf("!OD")-1);
		
		return totalAmount.length()>0?true:false;		
	}
}
