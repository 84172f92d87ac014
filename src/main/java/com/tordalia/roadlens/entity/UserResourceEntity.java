/*
 * Carries one UserResource in detail, alongside whatever SuperInfo holds; the serial version stays
 * fixed at 1.
 */
package com.tordalia.roadlens.entity;

public class UserResourceEntity extends SuperInfo
{
    private static final long serialVersionUID = 1L;
    public UserResource detail;
}
