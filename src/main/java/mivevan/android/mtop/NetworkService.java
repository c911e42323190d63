package mivevan.android.mtop;

import mivevan.android.fusion.FusionService;
import mivevan.android.fusion.annotation.Actor;
import mivevan.android.fusion.annotation.Service;
import mivevan.android.mtop.actor.DefaultMTopAyncActor;
import mivevan.android.mtop.actor.FileDownloadActor;
import mivevan.android.mtop.actor.MtopEcodeSignActor;
import mivevan.android.mtop.actor.MtopNomalSignActor;

/**
 * The "networkService" of the FusionBus (manifest meta-data
 * "FusionService.mivevan.networkService"): MTOP calls from params or request objects, and file
 * downloads.
 */
@Service(actorList = {
        @Actor(name = "mtop_normal_sign", value = MtopNomalSignActor.class),
        @Actor(name = "mtop_ecode_sign", value = MtopEcodeSignActor.class),
        @Actor(name = "mtop_default", value = DefaultMTopAyncActor.class),
        @Actor(name = "file_download", value = FileDownloadActor.class)})
public class NetworkService extends FusionService {
}
