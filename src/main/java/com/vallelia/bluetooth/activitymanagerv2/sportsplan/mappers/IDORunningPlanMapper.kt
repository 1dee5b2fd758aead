/*
 * Converts sport-plan data in both directions between React Native bridge maps and the BLE
 * protocol model SportPlan, and builds related device payloads from it. The JS side gives
 * plannedStartDate as an offset date-time string, which is split into separate year, month, day,
 * hour, minute and second fields. The reverse direction rebuilds that string in the system default
 * zone, so the offset written back is the phone's and not the one originally sent. Day plans
 * travel as arrays of maps keyed trainingType, actionNumCount and actionContent, and each action
 * holds a type, a duration and heart bounds. The object has no fields; only getPreStartActivityObj
 * reads outside state, through LocalDataManager and BLEManager.
 */
package com.vallelia.bluetooth.activitymanagerv2.sportsplan.mappers

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.vallelia.ble.BLEManager
import com.vallelia.ble.LocalDataManager
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara
import com.vallelia.ble.protocol.model.NoticeSportActionToggle
import com.vallelia.ble.protocol.model.SportPlan
import com.vallelia.ble.protocol.model.SupportFunctionInfo
import com.vallelia.bluetooth.activitymanagerv2.models.IDOActivityModelV2
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date

object IDORunningPlanMapper {
    /**
     * Returns null when plannedStartDate, planType or dayPlanContent is missing, or when any day
     * has a positive actionNumCount but no actionContent array; a malformed date string throws
     * from ZonedDateTime.parse instead.
     */
    fun convertMapToSportPlan(jsMap: ReadableMap): SportPlan? {
        val sportPlan = SportPlan()
        val dayPlannedStartDateString: String = jsMap.getString("plannedStartDate") ?: return null
        val sourceFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        // The wall-clock fields are taken in the string's own offset and the offset is then
        // dropped, so a value ending T07:30:00+02:00 gives hour 7 and min 30, not the UTC hour 5.
        val plannedStartDate = ZonedDateTime.parse(dayPlannedStartDateString, sourceFormatter)
        sportPlan.day = plannedStartDate.dayOfMonth
        sportPlan.month = plannedStartDate.monthValue
        sportPlan.year = plannedStartDate.year
        sportPlan.hour = plannedStartDate.hour
        sportPlan.min = plannedStartDate.minute
        sportPlan.sec = plannedStartDate.second
        if (jsMap.hasKey("planType")) {
            sportPlan.type = jsMap.getInt("planType")
            // Only the key's presence is checked here; a key holding null passes and produces
            // day_num 0 with items null.
            if (!jsMap.hasKey("dayPlanContent")) {
                return null
            }
            val daysContentList: ReadableArray? = jsMap.getArray("dayPlanContent")
            if (daysContentList == null) {
                sportPlan.day_num = 0
                sportPlan.items =
                    null
            } else {
                // day_num counts the array entries and does not depend on any day's
                // actionNumCount.
                sportPlan.day_num = daysContentList.size()
                val daysContent: MutableList<SportPlan.PlanContent> = ArrayList()
                var i = 0
                val iMax: Int = daysContentList.size()
                while (i < iMax) {
                    val trainingDay: ReadableMap = daysContentList.getMap(i)!!
                    val planContent = SportPlan.PlanContent()
                    planContent.type = trainingDay.getInt("trainingType")
                    planContent.num = trainingDay.getInt("actionNumCount")
                    // Actions are read only when the count is positive, and the loop then runs
                    // over the array's real length, so num and the number of items can differ. A
                    // count of zero or less leaves item at its SportPlan default.
                    if (planContent.num > 0) {
                        val actionContentList: ReadableArray =
                            trainingDay.getArray("actionContent") ?: return null
                        val actionContent: MutableList<SportPlan.ActionContent> = ArrayList()
                        var j = 0
                        val jMax: Int = actionContentList.size()
                        while (j < jMax) {
                            val actionMap: ReadableMap = actionContentList.getMap(j)!!
                            val action = SportPlan.ActionContent()
                            action.type = actionMap.getInt("actionType")
                            action.time = actionMap.getInt("timeInSeconds")
                            action.low_heart = actionMap.getInt("lowHeart")
                            action.height_heart = actionMap.getInt("highHeart")
                            actionContent.add(action)
                            ++j
                        }
                        planContent.item = actionContent
                    }
                    daysContent.add(planContent)
                    ++i
                }
                sportPlan.items = daysContent
            }
        } else {
            return null
        }
        return sportPlan
    }

    /**
     * Inverse of convertMapToSportPlan, using the same keys, and it always returns a map.
     * ZonedDateTime.of throws DateTimeException on out-of-range fields such as month 0.
     */
    fun convertSportPlanToMap(sportPlan: SportPlan): WritableMap? {
        val returnMap: WritableMap = Arguments.createMap()
        // With the XXX pattern a zero offset is printed as Z rather than +00:00.
        val sourceFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        val plannedStartDateString =
            ZonedDateTime.of(
                sportPlan.year, sportPlan.month, sportPlan.day, sportPlan.hour,
                sportPlan.min, sportPlan.sec, 0, ZoneId.systemDefault()
            )
        val formattedPlannedStartDate: String = plannedStartDateString.format(sourceFormatter)
        returnMap.putString("plannedStartDate", formattedPlannedStartDate)
        returnMap.putInt("planType", sportPlan.type)

        // A null items list still writes an empty dayPlanContent array, so the key is always
        // present for the JS side.
        if (sportPlan.items != null) {
            val actionList: WritableArray = Arguments.createArray()
            for (planContent in sportPlan.items) {
                val action: WritableMap = Arguments.createMap()
                action.putInt("trainingType", planContent.type)
                action.putInt("actionNumCount", planContent.num)
                // As in the reader, actionContent is written only for a positive count, but every
                // element of item is emitted regardless of num.
                if (planContent.num > 0) {
                    val actionContentList: WritableArray = Arguments.createArray()
                    for (actionContent in planContent.item) {
                        val contentMap: WritableMap = Arguments.createMap()
                        contentMap.putInt("actionType", actionContent.type)
                        contentMap.putInt("timeInSeconds", actionContent.time)
                        contentMap.putInt("lowHeart", actionContent.low_heart)
                        contentMap.putInt("highHeart", actionContent.height_heart)
                        actionContentList.pushMap(contentMap)
                    }
                    action.putArray("actionContent", actionContentList)
                }
                actionList.pushMap(action)
            }
            returnMap.putArray("dayPlanContent", actionList)
        } else {
            returnMap.putArray("dayPlanContent", Arguments.createArray())
        }

        return returnMap
    }

    /**
     * A null plan still yields a map, with plannedStartDate explicitly set to null rather than
     * left absent.
     */
    fun convertSportPlanToPlannedDateJsMap(sportPlan: SportPlan?): WritableMap? {
        val returnMap: WritableMap = Arguments.createMap()
        if (sportPlan == null) {
            returnMap.putString("plannedStartDate", null)
        } else {
            val sourceFormatter: DateTimeFormatter =
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
            val plannedStartDateString =
                ZonedDateTime.of(
                    sportPlan.year, sportPlan.month, sportPlan.day,
                    sportPlan.hour, sportPlan.min, sportPlan.sec,
                    0,
                    ZoneId.systemDefault()
                )
            val formattedPlannedStartDate: String =
                plannedStartDateString.format(sourceFormatter)
            returnMap.putString("plannedStartDate", formattedPlannedStartDate)
        }

        return returnMap
    }

    /**
     * Applies the same per-day parsing as the inner loop of convertMapToSportPlan to a single day.
     * It returns null only when the count is positive and actionContent is missing.
     */
    fun convertJsDayPlanToPlanContent(jsMap: ReadableMap): SportPlan.PlanContent? {
        val planContent = SportPlan.PlanContent()
        planContent.type = jsMap.getInt("trainingType")
        planContent.num = jsMap.getInt("actionNumCount")
        if (planContent.num > 0) {
            val actionContentList = jsMap.getArray("actionContent") ?: return null
            val actionContent: MutableList<SportPlan.ActionContent> =
                ArrayList<SportPlan.ActionContent>()
            var i = 0
            val iMax: Int = actionContentList.size()
            while (i < iMax) {
                val actionMap: ReadableMap = actionContentList.getMap(i)!!
                val action = SportPlan.ActionContent()
                action.type = actionMap.getInt("actionType")
                action.time = actionMap.getInt("timeInSeconds")
                action.low_heart = actionMap.getInt("lowHeart")
                action.height_heart = actionMap.getInt("highHeart")
                actionContent.add(action)
                ++i
            }
            planContent.item = actionContent
        }

        return planContent
    }

    /***
     * Get sportsPlan Only with DateInformation.
     * **/
    fun getSportsPlanWithDateOnly(plannedStartDate: String?): SportPlan? {
        val sportPlan = SportPlan()
        if (plannedStartDate == null) {
            return null
        }

        val sourceFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        // Only the date-time fields are filled; type, day_num and items keep their SportPlan
        // defaults. Unparseable input throws rather than returning null.
        val plannedStartDateTime = ZonedDateTime.parse(plannedStartDate, sourceFormatter)
        sportPlan.day = plannedStartDateTime.dayOfMonth
        sportPlan.month = plannedStartDateTime.monthValue
        sportPlan.year = plannedStartDateTime.year
        sportPlan.hour = plannedStartDateTime.hour
        sportPlan.min = plannedStartDateTime.minute
        sportPlan.sec = plannedStartDateTime.second

        return sportPlan
    }

    /**
     * Builds a notice for one action, stamped with the plan's start date rather than the current
     * time. operate and trainingOffset are passed through unchanged.
     */
    fun getNoticeActionFromActionContent(
        actionContent: SportPlan.ActionContent,
        operate: Int, trainingOffset: Int, plannedStartDate: String
    ): NoticeSportActionToggle {
        val sourceFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        val plannedStartDateTime = ZonedDateTime.parse(plannedStartDate, sourceFormatter)
        val noticeSportsAction = NoticeSportActionToggle()
        // Fixed at 1 for every notice built here.
        noticeSportsAction.type = 1
        noticeSportsAction.day = plannedStartDateTime.dayOfMonth
        noticeSportsAction.month = plannedStartDateTime.monthValue
        noticeSportsAction.year = plannedStartDateTime.year
        noticeSportsAction.hour = plannedStartDateTime.hour
        noticeSportsAction.minute = plannedStartDateTime.minute
        noticeSportsAction.second = plannedStartDateTime.second
        noticeSportsAction.operate = operate
        noticeSportsAction.training_offset = trainingOffset
        // The heart bounds, duration and action type are copied one-to-one from the action.
        noticeSportsAction.low_heart = actionContent.low_heart
        noticeSportsAction.height_heart = actionContent.height_heart
        noticeSportsAction.time = actionContent.time
        noticeSportsAction.action_type = actionContent.type
        return noticeSportsAction
    }

    /**
     * [getPreStartActivityObj]
     * For the current pre-start activity class
     * Fill out the properties that may be currently needed.
     * Whether the activity is V3 is checked by the V3 tag of [SupportFunctionInfo].
     *
     * @param technosType The technological type value that becomes part of the preactivity class
     * @param locationEnabled whether location is enabled for the activity
     *
     */
    fun getPreStartActivityObj(
        technosType: Int,
        locationEnabled: Boolean,
        planType: Int
    ): IDOActivityModelV2 {
        val currentActivity = IDOActivityModelV2()
        // Starts with an empty heart-rate list instead of leaving the model's default.
        currentActivity.bpmList = ArrayList<Int>()
        currentActivity.technosType = technosType
        currentActivity.planType = planType
        currentActivity.locationEnabled = locationEnabled
        // A single Calendar instance feeds both the split fields and startDate, so they describe
        // the same instant.
        val now = Calendar.getInstance()
        currentActivity.day = now.get(Calendar.DATE)
        // Calendar.MONTH is zero-based, so adding 1 makes January 1, matching the monthValue
        // convention used for plan dates above.
        currentActivity.month = now.get(Calendar.MONTH) + 1
        currentActivity.year = now.get(Calendar.YEAR)
        currentActivity.hour = now.get(Calendar.HOUR_OF_DAY)
        currentActivity.minute = now.get(Calendar.MINUTE)
        currentActivity.second = now.get(Calendar.SECOND)
        currentActivity.startDate = now.time
        currentActivity.activityOrigin = ActivityOrigin.PHONE
        // The activity always starts with status 1 and with a phone origin.
        currentActivity.status = 1
        val functionInfo: SupportFunctionInfo? = LocalDataManager.getSupportFunctionInfo()
        // isV3Activity is set from the function table only when that info is cached and the device
        // is both connected and bound; otherwise it keeps the model's default.
        if (functionInfo != null) {
            if (BLEManager.isConnected() && BLEManager.isBind()) {
                currentActivity.isV3Activity =
                    functionInfo.ex_table_main9_v3_activity_exchange_data
            }
        }
        return currentActivity
    }

    /**
     * [convertCurrentActToAppExchange]
     * Converts the current activity into the data the app exchanges with the watch.
     *
     * @param currentActivity The instance you are passing in at the moment.
     */
    fun convertCurrentActToAppExchange(currentActivity: IDOActivityModelV2): AppExchangeDataIngPara {
        // Only the day, hour, minute, second and distance are copied; month and year are left at
        // the AppExchangeDataIngPara defaults.
        val appExchangeData = AppExchangeDataIngPara()
        appExchangeData.day = currentActivity.day
        appExchangeData.hour = currentActivity.hour
        appExchangeData.minute = currentActivity.minute
        appExchangeData.second = currentActivity.second
        // toInt drops any fractional part, so 1234.9 metres is sent as 1234.
        appExchangeData.distance = currentActivity.gpsDistanceInMeters.toInt()
        return appExchangeData
    }
}
