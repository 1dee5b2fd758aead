/*
 * One sport-plan action summary; IDOActivityModelV2 keeps a list of these.
 */
package com.vallelia.bluetooth.activitymanagerv2.models

class IDOSportPlanActionsResume(
    var actionBpmControl: Int = 0,
    var time: Int = 0,
    /**
     * ActionType of PlanAction
     */
    var type: Int = 0,
    var spentTime: Int = 0
)
