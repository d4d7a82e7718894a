/*
 * Returns a list of card programs, each with its service fees, together with a ResponseStatus.
 * CardProgram and ServiceFee are nested inner classes: CardProgram holds the program fields, and
 * its list of ServiceFee entries links each program to its per-service fees.
 */
package app.banking.model;

import java.io.Serializable;
import java.util.List;

public class CardPlanResponse implements Serializable {

	/**
	 * Null until set; the getter returns this same list, not a copy.
	 */
	private List<CardProgram> cardPlanList;
	private ResponseStatus status;

	public List<CardProgram> getCardPlanList() {
		return cardPlanList;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setCardPlanList(List<CardProgram> cardPlanList) {
		this.cardPlanList = cardPlanList;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	/**
	 * As a non-static inner class, every instance is bound to an enclosing CardPlanResponse and
	 * has to be created through one, as in outer.new CardProgram().
	 */
	public class CardProgram implements Serializable {

		private String cardProgramName;
		private String cardProgramId;
		private String cardProgramDesc;
		private List<ServiceFee> serviceFee;
		private String currencyCode;
		/**
		 * Reads false until set, which looks the same as an explicit "not current".
		 */
		private boolean currentCardProgram;

		public String getCardProgramDesc() {
			return cardProgramDesc;
		}

		public String getCardProgramId() {
			return cardProgramId;
		}

		public String getCardProgramName() {
			return cardProgramName;
		}

		public String getCurrencyCode() {
			return currencyCode;
		}

		public List<ServiceFee> getServiceFee() {
			return serviceFee;
		}

		public boolean isCurrentCardProgram() {
			return currentCardProgram;
		}

		public void setCardProgramDesc(String cardProgramDesc) {
			this.cardProgramDesc = cardProgramDesc;
		}

		public void setCardProgramId(String cardProgramId) {
			this.cardProgramId = cardProgramId;
		}

		public void setCardProgramName(String cardProgramName) {
			this.cardProgramName = cardProgramName;
		}

		public void setCurrencyCode(String currencyCode) {
			this.currencyCode = currencyCode;
		}

		public void setCurrentCardProgram(boolean currentCardProgram) {
			this.currentCardProgram = currentCardProgram;
		}

		public void setServiceFee(List<ServiceFee> serviceFee) {
			this.serviceFee = serviceFee;
		}
	}

	/**
	 * Also non-static, so ServiceFee instances need an enclosing CardPlanResponse too, even when
	 * they are reached through a CardProgram list.
	 */
	public class ServiceFee implements Serializable {

		/**
		 * These fields are public as well as having accessors, so callers can skip the setters;
		 * serviceFee reads 0.0 until set, the same as a real zero fee.
		 */
		public double serviceFee;
		public String serviceId;
		public String serviceName;
		public double getServiceFee() {
			return serviceFee;
		}

		public String getServiceId() {
			return serviceId;
		}

		public String getServiceName() {
			return serviceName;
		}

		public void setServiceFee(double serviceFee) {
			this.serviceFee = serviceFee;
		}

		public void setServiceId(String serviceId) {
			this.serviceId = serviceId;
		}

		public void setServiceName(String serviceName) {
			this.serviceName = serviceName;
		}


	}
}
