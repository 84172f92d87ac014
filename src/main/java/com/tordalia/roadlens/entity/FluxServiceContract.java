/*
 * Flux contract summary: contract, used, really used, remaining and maximum flux, with the month's
 * contract dates, all as strings.
 */
package com.tordalia.roadlens.entity;

public class FluxServiceContract  {

	public String fluxServiceContract;
	public String usedFlux;
	public String reallyUsedFlux;
	public String remainderFlux;
	public String monthFluxServiceContractStartDate;
	public String monthFluxServiceContractEndDate;
	public String maxFlux;

}
